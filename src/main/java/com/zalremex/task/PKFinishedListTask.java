/*
 * Calls getPKFinishedList on the PKList passed as the first task argument and returns its
 * ResultCode; only params[0] is used.
 */
package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

public class PKFinishedListTask extends CallbackAsyncTask<PKList, Integer, ResultCode>
{
	private PKList pkList;
	
	@Override
	protected ResultCode doInBackground(PKList... params)
	{
		return fetchPKFinishedList(params);
	}
	
	protected ResultCode fetchPKFinishedList(PKList... params)
	{
		pkList = params[0];
		return pkList.getPKFinishedList();
	}
	
}
