/*
 * Handles the feedback submit result: the dialog is always dismissed, and only ResultCode.NONE
 * shows a success toast and closes FeedBackActivity, so any other code leaves the form open.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

class FeedBackCallback extends NoOpConsumer<ResultCode> {
	final FeedBackActivity activity;

	FeedBackCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(ResultCode result) {
		activity.dismissDialog();
		if (result == ResultCode.NONE) {
			// 提交成功
			ToastUtil.showToast("提交成功");
			activity.finishThisActivity();
		}

	}

}
