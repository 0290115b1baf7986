/*
 * Scrolls the dialog's ScrollView to the end of its content with FOCUS_DOWN, then moves input
 * focus to the text field.
 */
package com.zalremex.popwindow;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {

	final ShowPiaoLiuPingDialog dialog;

	ScrollToBottomRunnable(ShowPiaoLiuPingDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		dialog.inputEdit.requestFocus();
	}
}
