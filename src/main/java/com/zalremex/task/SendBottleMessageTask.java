/*
 * Calls sendBottleMessage on the PiaoLiuPing passed to executeTask in the background and returns
 * its ResultCode for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.model.ResultCode;

public class SendBottleMessageTask extends CallbackAsyncTask<PiaoLiuPing, Integer, ResultCode> {

	/*
	 * 漂流瓶
	 */
	private PiaoLiuPing bottle;

	@Override
	protected ResultCode doInBackground(PiaoLiuPing... objects) {

		bottle = objects[0];
		return bottle.sendBottleMessage();
	}

}
