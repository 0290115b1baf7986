/*
 * Sends the Comment passed to executeTask through sendComment with the int target id fixed at
 * construction, off the main thread, and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.Comment;
import com.zalremex.model.ResultCode;

public class SendCommentTask extends
		CallbackAsyncTask<Comment, Integer, ResultCode> {

	/*
     * 图片评论
	 */
	private Comment comment;
	private int targetId;

	public SendCommentTask(int targetId) {
		this.targetId = targetId;
	}

	@Override
	protected ResultCode doInBackground(Comment... objects) {
		comment = objects[0];
		return comment.sendComment(targetId);
	}

}
