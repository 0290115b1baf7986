/*
 * Loads one page of a user's PKing entries from the PKList passed as the first task argument, and
 * returns that call's ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

public class PKingListByUserTask extends CallbackAsyncTask<PKList, Integer, ResultCode>
{
	private PKList pkList;
	private int page;
	private int userId;
	
	@Override
	protected ResultCode doInBackground(PKList... params)
	{
		return fetchPKingListByUser(params);
	}
	
	/**
	 * User id comes before page, and both are passed on to getPKingListByUserID in that order.
	 */
	public PKingListByUserTask(int userId,int page){
		this.userId = userId;
		this.page = page;
	}
	
	protected ResultCode fetchPKingListByUser(PKList... params)
	{
		pkList = params[0];
		return pkList.getPKingListByUserID(userId, page);
	}
	
}
