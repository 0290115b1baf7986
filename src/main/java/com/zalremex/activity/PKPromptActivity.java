/*
 * Shows a confirm dialog whose text is the last message of a chat conversation. onCreate reads the
 * chat id from the "user_chat_id" extra, looks up the conversation through EMChatManager and takes
 * the last message's text body. Only then can it build the dialog, which reads messageBody. Any
 * click closes the activity, which uses a right-side transition.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.view.View;

import com.zalremex.R;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class PKPromptActivity extends BaseActivity {
	private TextMessageBody messageBody;
	private String chatId = "";
	EMConversation conversation;
	private EMMessage lastMessage;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUi();
		loadChatMessage();
		// Must follow loadChatMessage, since messageBody is null until that runs.
		showConfirmDialog();
		CommonUtil.doNothingWithString(this, "youmi-ad");
	}

	private void showConfirmDialog() {
		DialogUtils.createConfirmDialog(this, messageBody.getMessage(), "确定", "取消",
				new ClearMessagesDialogListener(this)).showDialog();
	}

	private void loadChatMessage() {
		chatId = getIntent().getStringExtra("user_chat_id");
		conversation = EMChatManager.getInstance().getConversation(chatId);
		lastMessage = conversation.getLastMessage();
		// The cast requires the last message to carry a text body; any other body type throws
		// ClassCastException.
		messageBody = (TextMessageBody)lastMessage.getBody();
		
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_pkprompt;
	}

	private void initUi() {
	}

	@Override
	public void onClick(View v) {
		// Every clicked view, whatever its id, closes the screen.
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
