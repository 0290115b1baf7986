/*
 * Whenever the ShowPiaoLiuPingPopWindow is dismissed, by any route, its setWindowAlpha is called
 * with 1, full opacity.
 */
package com.zalremex.popwindow;

import android.widget.PopupWindow;

class ShowPiaoLiuPingDismissListener implements PopupWindow.OnDismissListener {
	final ShowPiaoLiuPingPopWindow popWindow;

	ShowPiaoLiuPingDismissListener(ShowPiaoLiuPingPopWindow popWindow) {
		this.popWindow = popWindow;
	}
	
	@Override
	public void onDismiss() {
		popWindow.setWindowAlpha(1);
	}
}
