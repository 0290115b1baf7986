/*
 * Calls sendToLiao on the TuLiao passed to executeTask in the background and returns its
 * ResultCode to the base class.
 */
package com.zalremex.task;

import com.zalremex.data.TuLiao;
import com.zalremex.model.ResultCode;

public class SendToLiaoTask extends CallbackAsyncTask<TuLiao, Integer, ResultCode> {

	/*
	 * 吐槽
	 */
	private TuLiao liao;

	@Override
	protected ResultCode doInBackground(TuLiao... objects) {
		liao = objects[0];
		return liao.sendToLiao();
	}
}
