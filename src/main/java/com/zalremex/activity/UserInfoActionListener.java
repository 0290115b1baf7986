/*
 * Dialog callback on the user info screen: confirm opens SendFlowerActivity for this user, and
 * cancel opens ChatActivity with this user. Each then calls CommonUtil.doNothing with the
 * activity.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.CommonUtil;

final class UserInfoActionListener implements ActionCallback {
    final UserInfo1Activity activity;

    UserInfoActionListener(UserInfo1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Intent flowerIntent = new Intent(activity, SendFlowerActivity.class);
        // The receiving user's id is passed as the receive_flower_user_id extra.
        activity.startActivity(flowerIntent.putExtra("receive_flower_user_id", activity.userId));
        CommonUtil.doNothing(activity);
    }

    @Override
    public void onCancel() {
        Intent chatIntent = new Intent(activity, ChatActivity.class);
        // The chat screen gets the chat id, user id, name and avatar from activity.user, so that
        // user must be set before cancel is chosen.
        chatIntent.putExtra("user_chat_id", activity.user.getUser_chat_id());
        chatIntent.putExtra("user_id", activity.user.getUser_id());
        chatIntent.putExtra("user_name", activity.user.getUser_name());
        chatIntent.putExtra("user_avatar", activity.user.getUser_avatar());
        activity.startActivity(chatIntent);
        CommonUtil.doNothing(activity);
    }
}
