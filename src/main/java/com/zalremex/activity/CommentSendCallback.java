/*
 * Handles the result of sending a comment on the show-detail screen. It always closes the progress
 * dialog, and only on success updates the activity's shared comments list and its views.
 */
package com.zalremex.activity;

import com.zalremex.data.XiuChangComment;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * 评论回调
 * 
 */
class CommentSendCallback extends NoOpConsumer<ResultCode> {

	final XiuYiXiuCommentActivity activity;
	final XiuChangComment comment;

	CommentSendCallback(XiuYiXiuCommentActivity activity,
			XiuChangComment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void accept(ResultCode result) {
		activity.dismissDialog();
		if (result == ResultCode.NONE) { // 添加评论成功
			activity.resetReplyState();
			activity.commentEdit.setText("");
			// Index 0 puts the new comment at the top of the list, ahead of the older ones.
			activity.comments.add(0, comment);
			activity.commentAdapter.notifyDataSetChanged();
			activity.updateCommentLayout();
		}
	}
}
