/*
 * Runs when the popup's task reports back: whatever the result code, the loading dialog is
 * dismissed and cleared, then the chat is opened.
 */
package com.zalremex.popwindow;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PiaoLiuPingPopCallback extends NoOpConsumer<ResultCode>{
	final ShowPiaoLiuPingPopWindow popWindow;

	PiaoLiuPingPopCallback(ShowPiaoLiuPingPopWindow popWindow) {
		this.popWindow = popWindow;
	}
	
	@Override
	public void accept(ResultCode t) {
		if (popWindow.loadingDialog != null) {
			popWindow.loadingDialog.dismiss();
			popWindow.loadingDialog = null;
		}
		popWindow.openChat();
	};
}
