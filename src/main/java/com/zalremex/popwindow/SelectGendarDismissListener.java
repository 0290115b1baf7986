/*
 * Whenever the SelectGendarPopwindow closes, by any route, its setWindowAlpha is called with 1,
 * full opacity.
 */
package com.zalremex.popwindow;

import android.widget.PopupWindow;

class SelectGendarDismissListener implements PopupWindow.OnDismissListener {

	final SelectGendarPopwindow popwindow;
	SelectGendarDismissListener(SelectGendarPopwindow popwindow) {
		this.popwindow = popwindow;
	}
	
	@Override
	public void onDismiss() {
		popwindow.setWindowAlpha(1);
	}
}
