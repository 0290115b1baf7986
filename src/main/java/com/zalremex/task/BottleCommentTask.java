/*
 * Loads the comments of the bottle whose id is given to the constructor, using the comment list
 * passed as the first task argument, and returns that call's ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PiaoLiuBottleCommentsList;
import com.zalremex.model.ResultCode;

public class BottleCommentTask extends CallbackAsyncTask<PiaoLiuBottleCommentsList, Integer, ResultCode>
{
	private PiaoLiuBottleCommentsList commentList;
	private int bottleId;
	
	@Override
	protected ResultCode doInBackground(PiaoLiuBottleCommentsList... params)
	{
		return fetchBottleComment(params);
	}
	
	public BottleCommentTask(int bottleId){
		this.bottleId = bottleId;
	}
	
	protected ResultCode fetchBottleComment(PiaoLiuBottleCommentsList... params)
	{
		// Only params[0] is read; calling with no arguments throws ArrayIndexOutOfBoundsException.
		commentList = params[0];
		return commentList.getBottleCommentByBottleID(bottleId);
	}
	
}
