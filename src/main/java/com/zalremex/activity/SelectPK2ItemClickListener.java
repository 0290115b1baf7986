/*
 * Grid click listener for the PK2 picture picker. Position 0, the camera tile, opens a single-pick
 * gallery with request code 1001 whose result goes to activity.galleryCallback. Any other position
 * opens a two-item menu (view, or choose as PK photo) handled by SelectPK2MenuListener for that
 * position.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.applation.MyApplation;
import com.zalremex.popwindow.MenuPopwindow;

class SelectPK2ItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Package-private so SelectPK2MenuListener can reach the activity through this listener.
	 */
	SelectPK2PictureActivity activity;

	public SelectPK2ItemClickListener(SelectPK2PictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			GalleryFinal.openGallerySingle(1001,MyApplation.getGalleryConfig(), activity.galleryCallback);
		} else {
			activity.menuPopwindow = new MenuPopwindow(activity.getApplicationContext(), view,
					new String[] { "查看", "选择为PK照片" });
			activity.menuPopwindow.setCallback(new SelectPK2MenuListener(this,position));
			activity.menuPopwindow.show();
		}
	}

}
