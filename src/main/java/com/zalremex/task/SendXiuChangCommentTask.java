/*
 * Sends the XiuChangComment passed to executeTask through sendComment with the int target id fixed
 * at construction, in the background, and returns the call's ResultCode for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.XiuChangComment;
import com.zalremex.model.ResultCode;

public class SendXiuChangCommentTask extends
		CallbackAsyncTask<XiuChangComment, Integer, ResultCode> {

	/*
     * 秀场评论
	 */
	private XiuChangComment xiuChangComment;
	private int targetId;

	public SendXiuChangCommentTask(int targetId) {
		this.targetId = targetId;
	}

	@Override
	protected ResultCode doInBackground(XiuChangComment... objects) {
		xiuChangComment = objects[0];
		return xiuChangComment.sendComment(targetId);
	}

}
