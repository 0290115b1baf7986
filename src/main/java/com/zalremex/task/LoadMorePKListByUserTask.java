/*
 * Loads more of a user's PK list by calling loadMorePKListByUserID with the constructor's int user
 * id on the PKList given to executeTask.
 */
package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

public class LoadMorePKListByUserTask extends
		CallbackAsyncTask<PKList, Integer, ResultCode> {

	/*
     * PK列表
	 */
	private PKList pkList;
	private int userId;

	public LoadMorePKListByUserTask(int userId) {
		this.userId = userId;
	}

	@Override
	protected ResultCode doInBackground(PKList... objects) {
		pkList = objects[0];
		return pkList.loadMorePKListByUserID(userId);
	}
}
