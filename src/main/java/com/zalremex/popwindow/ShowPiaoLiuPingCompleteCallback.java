/*
 * For any result code, dismisses and clears the dialog's loading dialog if one is showing, then
 * opens the chat through openChat.
 */
package com.zalremex.popwindow;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class ShowPiaoLiuPingCompleteCallback extends NoOpConsumer<ResultCode> {

	final ShowPiaoLiuPingDialog dialog;

	ShowPiaoLiuPingCompleteCallback(ShowPiaoLiuPingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void accept(ResultCode t) {
		if (dialog.loadingDialog != null) {
			dialog.loadingDialog.dismiss();
			dialog.loadingDialog = null;
		}
		dialog.openChat();
	};
}
