/*
 * Finishes a comment submission on the many-comments dialog: the loading dialog is dismissed for
 * every result, and only a NONE result adds the sent comment to the list.
 */
package com.zalremex.popwindow;

import android.widget.Toast;

import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;

class CommentSubmitCallback extends NoOpConsumer<ResultCode> {

	final ShowPiaoLiuPingOfManyDialog dialog;
	final PiaoLiuBottleComment comment;

	CommentSubmitCallback(ShowPiaoLiuPingOfManyDialog dialog, PiaoLiuBottleComment comment) {
		this.dialog = dialog;
		this.comment = comment;
	}

	@Override
	public void accept(ResultCode result) {
		if (dialog.loadingDialog != null) {
			dialog.loadingDialog.dismiss();
		}
		if (result == ResultCode.NONE) {
			dialog.resetReplyState();
			dialog.commentEdit.setText("");
			ToastUtil.showToast("回复成功", Toast.LENGTH_SHORT);
			// Inserted at index 0 so the new reply heads the list, then the adapter is given the
			// updated list.
			dialog.comments.add(0, comment);
			dialog.adapter.setComments(dialog.comments);
			CommonUtil.focusView(dialog.commentListView);
		}
	}
}
