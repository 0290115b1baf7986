/*
 * Calls getGuanZhuListUsers on the GuanZhuUserList passed as the first task argument and returns
 * its ResultCode; only params[0] is used.
 */
package com.zalremex.task;

import com.zalremex.data.GuanZhuUserList;
import com.zalremex.model.ResultCode;

public class GuanZhuUsersTask extends CallbackAsyncTask<GuanZhuUserList, Integer, ResultCode>
{
	private GuanZhuUserList userList;
	
	@Override
	protected ResultCode doInBackground(GuanZhuUserList... params)
	{
		return fetchGuanZhuUsers(params);
	}
	
	protected ResultCode fetchGuanZhuUsers(GuanZhuUserList... params)
	{
		userList = params[0];
		return userList.getGuanZhuListUsers();
	}
	
}
