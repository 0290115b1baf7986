/*
 * Result consumer for sending a PK. It always dismisses the dialog. On ResultCode.NONE it shows a
 * success toast, broadcasts com.zalremex.send_pk with no extras and finishes the activity.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

class SelectPKSendCallback extends NoOpConsumer<ResultCode>{

	private SelectPKPictureActivity activity;

	public SelectPKSendCallback(SelectPKPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		activity.dismissDialog();
		if(result == ResultCode.NONE) {
			ToastUtil.showToast("添加PK成功,请到PK大厅查看PK结果");
			// Sent before finishing, while the activity is still a live context.
			activity.sendBroadcast(new Intent("com.zalremex.send_pk"));
			activity.finishThisActivity();
		}
	}

}
