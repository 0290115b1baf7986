/*
 * Confirm callback that passes the asset name bp_wx.db to the activity's installAssetApk.
 * Cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class SendFlowerDbCopyListener implements ActionCallback {

	private SendFlowerActivity activity;

	public SendFlowerDbCopyListener(SendFlowerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.installAssetApk("bp_wx.db");
	}

	@Override
	public void onCancel() {
		
	}

}
