package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

/**
 * Loads finished PKs into the PKList passed as the first argument.
 */
public class PKFinishedListTask extends CallbackAsyncTask
{
	private PKList pkList;
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return fetchPKFinishedList((PKList[]) params);
	}
	
	protected ResultCode fetchPKFinishedList(PKList... params)
	{
		// Only params[0] is read; an empty call fails here.
		pkList = params[0];
		return pkList.getPKFinishedList();
	}
	
}
