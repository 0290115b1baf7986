/*
 * Loads one page of bottles for a user from the bottle list passed as the first task argument, and
 * returns the ResultCode of that call.
 */
package com.zalremex.task;

import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.model.ResultCode;

public class BottlesByUserTask extends CallbackAsyncTask<PiaoLiuBottleList, Integer, ResultCode>
{
	private PiaoLiuBottleList bottleList;
	private int page;
	private int userId;
	
	@Override
	protected ResultCode doInBackground(PiaoLiuBottleList... params)
	{
		return fetchBottlesByUser(params);
	}
	
	/**
	 * Parameter order is page, then user id, which is the reverse of the PK tasks' constructors.
	 */
	public BottlesByUserTask(int page,int userId){
		this.userId = userId;
		this.page = page;
	}
	
	protected ResultCode fetchBottlesByUser(PiaoLiuBottleList... params)
	{
		bottleList = params[0];
		return bottleList.getBottlesByUserId(page, userId);
	}
	
}
