/*
 * When opened with a "user_chat_id" extra, it looks up that chat conversation and shows the text
 * of its last message in a confirm dialog. Confirming clears the conversation's unread count and
 * closes the screen. Cancelling, or a click anywhere, only closes it. The screen slides in from
 * the right.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.zalremex.R;
import com.zalremex.utils.DialogUtils;

/**
 * A "PK won" notice: the last message of the "user_chat_id" conversation in a dialog; confirming
 * marks it read and closes the screen.
 */
public class PKWinActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EMConversation conversation = EMChatManager.getInstance().getConversation(
                getIntent().getStringExtra("user_chat_id"));
        // This assumes the last message is a text message; any other body type fails the cast.
        String text = ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage();
        DialogUtils.createConfirmDialog(this, text, "确定", "取消", new com.zalremex.interfaces.ActionCallback() {
            @Override
            public void onStart() {
                // The unread count is cleared only on confirm, so after cancelling the notice
                // still counts as unread.
                conversation.resetUnsetMsgCount();
                finishThisActivity();
            }

            @Override
            public void onCancel() {
                finishThisActivity();
            }
        }).showDialog();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pkprompt;
    }

    @Override
    public void onClick(View v) {
        finishThisActivity();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
