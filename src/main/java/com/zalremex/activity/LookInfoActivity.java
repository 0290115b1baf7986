/*
 * Shows the last message of a chat conversation in a dialog that offers to open the sender's
 * profile. onCreate must run loadConversation before showMessageDialog, because the dialog text
 * comes from the messageBody that loadConversation sets. The conversation id comes from the
 * "user_chat_id" extra, and the sender's id, name and avatar are read from attributes on that last
 * message.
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
import com.easemob.exceptions.EaseMobException;

public class LookInfoActivity extends BaseActivity{
	
	EMConversation conversation;
	private String chatId = "";
	private EMMessage lastMessage;
	private TextMessageBody messageBody;
	
	int userId;
	String fromUserName = "";
	String fromUserAvatar = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadConversation();
		showMessageDialog();
		CommonUtil.doNothingWithString(this,"youmi-ad");
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_look_info;
	}
	
	private void initViews(){
		
	}
	
	private void loadConversation(){
		chatId = getIntent().getStringExtra("user_chat_id");
		conversation = EMChatManager.getInstance().getConversation(chatId);
		lastMessage = conversation.getLastMessage();
		// The cast assumes the last message carries a text body; any other body type throws
		// ClassCastException here.
		messageBody = (TextMessageBody) lastMessage.getBody();
		// The three reads share one try, so if "user_id" throws, the name and avatar are not read
		// and keep their "" defaults.
		try {
			userId = lastMessage.getIntAttribute("user_id");
			fromUserName = lastMessage.getStringAttribute("from_user_name");
			fromUserAvatar = lastMessage.getStringAttribute("from_user_avatar");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
	
	private void showMessageDialog(){
		
		// The dialog shows the message text, with "查看TA的资料" handled by LookInfoListener and "取消"
		// as the other button.
		DialogUtils.createDialog(this, messageBody.getMessage(), "查看TA的资料", "取消", new LookInfoListener(this)).show();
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
