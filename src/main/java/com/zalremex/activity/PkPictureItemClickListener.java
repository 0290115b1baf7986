/*
 * Handles taps on the PK picture grid by opening a two-item menu anchored to the tapped view.
 * PkPictureMenuCallback then acts on the chosen item, using the tapped position.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalremex.popwindow.MenuPopwindow;

final class PkPictureItemClickListener implements AdapterView.OnItemClickListener {
    final TiaoZhanPKSelectPictureActivity activity;

    PkPictureItemClickListener(TiaoZhanPKSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 opens no menu, so every position passed on to the menu callback is at least
        // 1.
        if (position == 0) return;
        activity.menuPopwindow = new MenuPopwindow(activity.getApplicationContext(), view, new String[]{"查看", "选择为PK照片"});
        activity.menuPopwindow.setCallback(new PkPictureMenuCallback(this, position));
        activity.menuPopwindow.show();
    }
}
