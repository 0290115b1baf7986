/*
 * Acts on the menu item chosen for a PK grid picture. The indexes follow the order of the two
 * labels built in PkPictureItemClickListener: 0 shows the picture's image url with
 * CommonUtil.showSingleImage, 1 passes position to confirmPictureSelection, and any other index is
 * ignored.
 */
package com.zalremex.activity;

import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

final class PkPictureMenuCallback implements MenuPopwindow.ItemSelectListener {
    final PkPictureItemClickListener listener;
    final int position;

    PkPictureMenuCallback(PkPictureItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                CommonUtil.showSingleImage(listener.activity.pictures.get(position).getPicture_image_url(), listener.activity);
                break;
            case 1:
                listener.activity.confirmPictureSelection(position);
                break;
        }
    }
}
