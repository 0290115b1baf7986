/*
 * Loads one page of a user's comment bottles from the bottle list passed as the first task
 * argument, and returns the ResultCode of getCommentBottlesByUserId.
 */
package com.zalremex.task;

import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.model.ResultCode;

public class CommentBottlesByUserTask extends CallbackAsyncTask<PiaoLiuBottleList, Integer, ResultCode>
{
	private PiaoLiuBottleList bottleList;
	private int page;
	private int userId;
	
	@Override
	protected ResultCode doInBackground(PiaoLiuBottleList... params)
	{
		return fetchCommentBottlesByUser(params);
	}
	
	/**
	 * Page comes first and user id second; both are kept and then passed on in that order.
	 */
	public CommentBottlesByUserTask(int page,int userId){
		this.userId = userId;
		this.page = page;
	}
	
	protected ResultCode fetchCommentBottlesByUser(PiaoLiuBottleList... params)
	{
		bottleList = params[0];
		return bottleList.getCommentBottlesByUserId(page, userId);
	}
	
}
