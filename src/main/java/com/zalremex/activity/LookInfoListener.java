/*
 * Handles the prompt for a new message in LookInfoActivity. Accepting clears the conversation's
 * unread count and opens the sender's UserInfo1Activity; declining only clears the count.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.interfaces.ActionCallback;

/**
 * 设置有新消息时点击的响应事件接口
 */
class LookInfoListener implements ActionCallback {
    final LookInfoActivity activity;

    LookInfoListener(LookInfoActivity lookInfoActivity) {
        this.activity = lookInfoActivity;
    }

    @Override
    public void onStart() {
        //进入用户信息页面
        activity.conversation.getAllMessages();
        activity.conversation.resetUnsetMsgCount();//清空未读消息数
        Intent intent = new Intent();
        // The sender's id, name and avatar go along as extras for the profile page, and the info
        // screen then finishes.
        intent.setClass(activity, UserInfo1Activity.class).putExtra("user_id", activity.userId)
                .putExtra("user_name", activity.fromUserName)
                .putExtra("user_avatar", activity.fromUserAvatar);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCancel() {
        //清空未读消息数
        activity.conversation.resetUnsetMsgCount();
    }
}
