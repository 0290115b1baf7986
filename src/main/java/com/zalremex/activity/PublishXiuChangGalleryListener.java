package com.zalremex.activity;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.zalremex.utils.ToastUtil;

import java.util.List;

class PublishXiuChangGalleryListener implements GalleryFinal.a_2 {

	private PublishXiuChangActivity activity;

	public PublishXiuChangGalleryListener(PublishXiuChangActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int type, List<cn.finalteam.galleryfinal.a.b> resultList) {
		// A null result list leaves the images and adapter untouched.
		if (resultList != null) {
			for (cn.finalteam.galleryfinal.a.b photo : resultList) {
				// keep the last entry (the add button) at the end
				activity.imagePaths.add(activity.imagePaths.size() - 1, photo.c());
			}
			// The adapter is refreshed once, after all inserts.
			activity.imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void a(int type, String errorMsg) {
		ToastUtil.showToast(errorMsg);
	}

}
