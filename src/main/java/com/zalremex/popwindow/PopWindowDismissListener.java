/*
 * When the pop window is dismissed, sets the window alpha back to 1.0 so the screen behind it is
 * drawn fully opaque again.
 */
package com.zalremex.popwindow;

import android.widget.PopupWindow;

class PopWindowDismissListener implements PopupWindow.OnDismissListener {
    
    final ShowPiaoLiuPingOfManyPopWindow popWindow;

    PopWindowDismissListener(ShowPiaoLiuPingOfManyPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onDismiss() {
        popWindow.setWindowAlpha(1.0f);
    }
}
