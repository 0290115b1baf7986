/*
 * Listener for the same window's singleBox. It reaches manyBox through the stored window.
 */
package com.zalremex.popwindow;

import com.zalremex.view.CheckBox;

/**
 * Checking this box unchecks manyBox. Unchecking it leaves manyBox as it is.
 */
class PublishPiaoLiuPingSingleCheckListener implements CheckBox.OnCheckedChangeListener {
	final PublishPiaoLiuPingPopWindow popWindow;
	PublishPiaoLiuPingSingleCheckListener(PublishPiaoLiuPingPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
		if (isChecked) {
			// Passes false, which the many listener ignores, so the pair settles after one change.
			popWindow.manyBox.setChecked(!isChecked);
		}
	}
}
