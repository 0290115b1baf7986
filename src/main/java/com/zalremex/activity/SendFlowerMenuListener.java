/*
 * Menu listener for choosing how to pay. Item 0 calls payWithAlipay, item 1 calls payWithWechat,
 * and any other index is ignored.
 */
package com.zalremex.activity;

import com.zalremex.popwindow.MenuPopwindow;

class SendFlowerMenuListener implements MenuPopwindow.ItemSelectListener {

	private SendFlowerActivity activity;

	public SendFlowerMenuListener(SendFlowerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int itemIndex) {
		switch (itemIndex) {
		  case 0:
		    activity.payWithAlipay();
			break;
		  case 1:
		    activity.payWithWechat();
			break;
		  default:
			break;
   	}
	}

}
