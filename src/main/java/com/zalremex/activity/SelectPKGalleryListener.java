/*
 * Gallery result listener that uses only the first picked photo. If its file is missing it shows a
 * toast; otherwise it passes the current user's id and the photo path to the activity's
 * onPictureChosen. A null or empty result list, or a failure, does nothing.
 */
package com.zalremex.activity;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

import java.io.File;
import java.util.List;

class SelectPKGalleryListener implements GalleryFinal.OnHanlderResultCallback {

	private SelectPKPictureActivity activity;

	public SelectPKGalleryListener(SelectPKPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
		if (resultList != null && resultList.size() > 0) {
			// Any picks beyond index 0 are ignored.
			if (!new File(resultList.get(0).getPhotoPath()).exists()) {
				ToastUtil.showToast("照片不存在,请重新选择");
			} else {
				activity.onPictureChosen(UserUtils.getUserId(),
						resultList.get(0).getPhotoPath());
			}
		}
	}

	@Override
	public void onHanlderFailure(int requestCode, String errorMsg) {
		
	}

}
