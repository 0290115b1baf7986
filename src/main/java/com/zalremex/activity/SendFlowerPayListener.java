/*
 * PListener for the flower payment. Every callback except unknow dismisses the dialog first.
 * orderId stores the id on the activity, succeed shows a toast and submits the order, and fail
 * shows a failure toast. unknow does nothing.
 */
package com.zalremex.activity;

import android.widget.Toast;

import c.b.PListener;

import com.zalremex.utils.ToastUtil;

class SendFlowerPayListener implements PListener {
	
	private SendFlowerActivity activity;

	public SendFlowerPayListener(SendFlowerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void unknow() {

	}

	@Override
	public void succeed() {
		activity.dismissDialog();
		Toast.makeText(activity.getApplicationContext(), "支付成功!", Toast.LENGTH_SHORT)
				.show();
		activity.submitOrder();
	}

	@Override
	public void orderId(String orderId) {
		activity.dismissDialog();
		activity.orderId = orderId;
	}

	@Override
	public void fail(int code, String message) {
		activity.dismissDialog();
		ToastUtil.showToast("支付失败");
	}

}
