/*
 * Whenever the publish popup is dismissed, however it closes, setWindowAlpha is called with 1,
 * full opacity.
 */
package com.zalremex.popwindow;

import android.widget.PopupWindow;

class PublishPiaoLiuPingDismissListener implements PopupWindow.OnDismissListener {
	final PublishPiaoLiuPingPopWindow popWindow;

	PublishPiaoLiuPingDismissListener(PublishPiaoLiuPingPopWindow popWindow) {
		this.popWindow = popWindow;
	}
	
	@Override
	public void onDismiss() {
		popWindow.setWindowAlpha(1);
	}
}
