/*
 * Reports the outcome of a send to the adapter. Success and error both call
 * adapter.updateSendStatus with the message and holder, directly on whatever thread delivers the
 * callback; only the error path logs the SDK's code and text, and progress is ignored.
 */
package com.zalremex.adapter;

import com.zalremex.utils.CommonUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
	final ChatAdapter adapter;
	final EMMessage message;
	final ChatAdapter.MessageViewHolder holder;

	MessageSendCallback(ChatAdapter adapter, EMMessage message,
			ChatAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		CommonUtil.printLog("err_code::::::::::::==");
		adapter.updateSendStatus(message, holder);
	}

	@Override
	public void onError(int code, String error) {
		adapter.updateSendStatus(message, holder);
		CommonUtil.printLog("err_code::::::::::::" + error + "   " + code);
	}

	@Override
	public void onProgress(int progress, String status) {

	}
}
