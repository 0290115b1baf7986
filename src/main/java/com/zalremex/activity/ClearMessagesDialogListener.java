/*
 * Clears every message of the owner's conversation when the dialog action starts, resets its
 * unread count, then closes the activity; cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;
import com.easemob.chat.EMMessage;

import java.util.List;

class ClearMessagesDialogListener implements ActionCallback {
    final PKPromptActivity owner;
    ClearMessagesDialogListener(PKPromptActivity activity){owner =activity ;}
    @Override
    public void onStart() {
        List<EMMessage> msgs = owner.conversation.getAllMessages();
        // Walks from the last index down to 0; with an empty list the loop is skipped, but the
        // count reset and finish still run.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            String id  = msgs.get(i).getMsgId();
            owner.conversation.removeMessage(id);
        }
        owner.conversation.resetUnsetMsgCount();
        owner.finishThisActivity();
    }

    @Override
    public void onCancel() {

    }
}
