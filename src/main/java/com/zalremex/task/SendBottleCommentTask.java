/*
 * Sends the PiaoLiuBottleComment passed to executeTask through sendComment with the int target id
 * fixed at construction, in the background, and returns the call's ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.model.ResultCode;

public class SendBottleCommentTask extends CallbackAsyncTask<PiaoLiuBottleComment, Integer, ResultCode> {

	/*
     * 漂流瓶评论
	 */
	private PiaoLiuBottleComment bottleComment;
	private int targetId;

	public SendBottleCommentTask(int targetId) {
		this.targetId = targetId;
	}

	@Override
	protected ResultCode doInBackground(PiaoLiuBottleComment... objects) {
		bottleComment = objects[0];
		return bottleComment.sendComment(targetId);
	}

}
