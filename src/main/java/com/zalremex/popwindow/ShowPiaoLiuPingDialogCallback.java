/*
 * A result consumer for ShowPiaoLiuPingDialog whose accept passes the code straight to
 * NoOpConsumer without touching the dialog.
 */
package com.zalremex.popwindow;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class ShowPiaoLiuPingDialogCallback extends NoOpConsumer<ResultCode> {
	final ShowPiaoLiuPingDialog dialog;

	ShowPiaoLiuPingDialogCallback(ShowPiaoLiuPingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void accept(ResultCode resultCode) {
		super.accept(resultCode);
	}
}
