/*
 * Listener for a PublishPiaoLiuPingPopWindow's manyBox. It reaches singleBox through the stored
 * window.
 */
package com.zalremex.popwindow;

import com.zalremex.view.CheckBox;

/**
 * Checking this box unchecks singleBox. Unchecking it has no effect.
 */
class PublishPiaoLiuPingManyCheckListener implements CheckBox.OnCheckedChangeListener {
	final PublishPiaoLiuPingPopWindow popWindow;

	PublishPiaoLiuPingManyCheckListener(PublishPiaoLiuPingPopWindow popWindow) {
		this.popWindow = popWindow;
	}
	
	@Override
	public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
		if (isChecked) {
			// !isChecked is false here, and the single listener does nothing on false, so no
			// change bounces between the boxes.
			popWindow.singleBox.setChecked(!isChecked);
		}
	}
}
