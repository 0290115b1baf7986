/*
 * Result consumer for the XiuChang publish request. On ResultCode.NONE it shows a published toast,
 * and any other code gives no feedback here.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

class PublishXiuChangResultCallback extends NoOpConsumer<ResultCode> {

	private PublishXiuChangActivity activity;

	public PublishXiuChangResultCallback(PublishXiuChangActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		if(result == ResultCode.NONE) {
			ToastUtil.showToast("发布成功");
		}
	}

}
