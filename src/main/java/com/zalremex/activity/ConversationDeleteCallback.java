/*
 * Handles the result of a conversation delete request for ChatAllHistoryActivity1: the waiting
 * dialog is always dismissed, and on ResultCode.NONE the conversation gets resetUnsetMsgCount, a
 * bottle dialog for the given PiaoLiuPing is shown, and the activity reruns onResume.
 */
package com.zalremex.activity;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.BottleDialogHelper;
import com.easemob.chat.EMConversation;

class ConversationDeleteCallback extends NoOpConsumer<ResultCode> {
	final ChatAllHistoryActivity1 activity;
	final EMConversation conversation;
	final PiaoLiuPing piaoLiuPing;

	ConversationDeleteCallback(ChatAllHistoryActivity1 activity,
			EMConversation conversation, PiaoLiuPing piaoLiuPing) {
		this.activity = activity;
		this.conversation = conversation;
		this.piaoLiuPing = piaoLiuPing;
	}

	@Override
	public void accept(ResultCode result) {
		activity.dismissDialog();
		// Any other result code leaves the conversation and screen as they were, apart from the
		// closed dialog.
		if (result == ResultCode.NONE) {
			conversation.resetUnsetMsgCount();
			BottleDialogHelper.show(activity.getSupportFragmentManager(),
					piaoLiuPing);
			activity.onResume();
		}
	}

}
