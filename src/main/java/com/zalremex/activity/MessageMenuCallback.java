/*
 * Handles the long-press menu on a chat message. Option 0 copies the message text to the
 * clipboard, and option 1 fills the input box with an "@name" mention so the user can reply.
 */
package com.zalremex.activity;

import android.text.Html;

import com.zalremex.popwindow.RightMenuPopWindow;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

/**
 * "对话"中消息长按选项菜单回调
 * 
 */
class MessageMenuCallback implements
		RightMenuPopWindow.OnItemSelectedListener {

	final ChatActivity activity;
	/**
	 * The position is fixed when the menu is created and is read against the adapter only when an
	 * option is chosen.
	 */
	final int position;

	MessageMenuCallback(ChatActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onItemSelected(int which) {
		EMMessage message = activity.adapter.getMessage(position);
		switch (which) {

		case 0: // 复制消息
			// The cast assumes a text message; any other body type throws here.
			TextMessageBody textBody = (TextMessageBody) message.getBody();
			activity.clipboard.setText(textBody.getMessage());
			break;

		case 1: // 回复
			try {
				// If the sender-name attribute cannot be read, the exception is printed and the
				// input box is left unchanged.
				String fromUserName = message.getStringAttribute("user_name");
				activity.mEditTextContent
						.setText(Html.fromHtml("<font color=#37b669>@"
								+ fromUserName + "</font> "));
				// Puts the cursor after the mention so the reply is typed following it.
				activity.mEditTextContent.setSelection(activity.mEditTextContent
						.getText().toString().length());
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}
}
