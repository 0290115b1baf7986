/*
 * Gallery result listener that inserts each picked photo path into the activity's imagePaths ahead
 * of its final entry, then refreshes the image adapter once. A failure shows the error message as
 * a toast.
 */
package com.zalremex.activity;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.utils.ToastUtil;

import java.util.List;

class PublishXiuChangGalleryListener implements GalleryFinal.OnHanlderResultCallback {

	private PublishXiuChangActivity activity;

	public PublishXiuChangGalleryListener(PublishXiuChangActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
		if (resultList != null) {
			// With [a, ADD] and picks b and c, b goes to index 1 and then c to index 2, giving [a,
			// b, c, ADD]. imagePaths must hold at least that last entry, or the insert index would
			// be -1.
			for (cn.finalteam.galleryfinal.model.PhotoInfo photo : resultList) {
				// keep the last entry (the add button) at the end
				activity.imagePaths.add(activity.imagePaths.size() - 1, photo.getPhotoPath());
			}
			// This refresh is skipped when resultList is null.
			activity.imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHanlderFailure(int requestCode, String errorMsg) {
		ToastUtil.showToast(errorMsg);
	}

}
