/*
 * Completes the send task started by ShowTuLiaoDialog: for any result code it dismisses and clears
 * the progress dialog, then opens the chat activity.
 */
package com.zalremex.popwindow;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class TuLiaoDialogCallback extends NoOpConsumer<ResultCode>{
	final ShowTuLiaoDialog dialog;
	TuLiaoDialogCallback(ShowTuLiaoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void accept(ResultCode t) {
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();
			dialog.progressDialog = null;
		}
		dialog.openChatActivity();
	};
}
