/*
 * PListener variant that dismisses the dialog in all four callbacks, unknow included. succeed
 * shows a toast and submits the order, and orderId stores the id on the activity. fail with code
 * -3 opens the activity's plugin dialog, while other codes show an interrupted toast.
 */
package com.zalremex.activity;

import c.b.PListener;

import com.zalremex.utils.ToastUtil;

class SendFlowerPayRetryListener implements PListener {
	
	private SendFlowerActivity activity;

	public SendFlowerPayRetryListener(SendFlowerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void unknow() {
		activity.dismissDialog();
	}

	@Override
	public void succeed() {
		activity.dismissDialog();
		ToastUtil.showToast("支付成功");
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
		// Only -3 leads to showWechatPluginDialog. Every other code ends in the same toast, and
		// message is not shown.
		if(code == -3) {
			activity.showWechatPluginDialog();
		} else {
			ToastUtil.showToast("支付中断");
		}
	}

}
