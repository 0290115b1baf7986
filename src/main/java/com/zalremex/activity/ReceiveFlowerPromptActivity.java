/*
 * Reads the "user_chat_id" extra, fetches that chat conversation, and shows the text of its last
 * message in a confirm dialog. The dialog's buttons are handled by
 * ReceiveFlowerPromptConfirmListener. onCreate must load the conversation before showing the
 * dialog, because the dialog reads messageBody.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalremex.R;
import com.zalremex.activity.ActivityTransition.TransitionMode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

// 收到鲜花时，以对话框显示会话最后一条消息的activity

public class ReceiveFlowerPromptActivity extends BaseActivity {


	EMConversation conversation;
	private EMMessage lastMessage;
	private TextMessageBody messageBody;

	private String chatUserId = "";



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initPlaceholder();
		this.loadConversation();
		this.showMessageDialog();
		CommonUtil.doNothingWithString(this, "youmi-ad");
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_receive_flower_prompt;
	}

	private void initPlaceholder() {

	}

	private void loadConversation() {
		Intent in = this.getIntent();
		this.chatUserId = in.getStringExtra("user_chat_id");
		this.conversation = EMChatManager.getInstance().getConversation(
				this.chatUserId);
		// Assumes the conversation has a last message and that its body is text. Any other body
		// type makes the cast throw.
		this.lastMessage = this.conversation.getLastMessage();
		this.messageBody =(TextMessageBody) this.lastMessage.getBody();
	}


	private void showMessageDialog() {

		DialogUtils.showConfirmDialog(
				this, this.messageBody.getMessage(),
				"确定", "取消", new ReceiveFlowerPromptConfirmListener(this)).show();
		
	}

	@Override
	public void onClick(View v) {
		// Any click routed to this activity closes it.
		this.finishThisActivity();
	}


	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}



}
