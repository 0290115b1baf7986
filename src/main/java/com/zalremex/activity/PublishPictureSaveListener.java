package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.StorageUtils;
import com.zalremex.utils.ToastUtil;

class PublishPictureSaveListener implements ActionCallback {

	private PublicshPictureActivity activity;

	public PublishPictureSaveListener(PublicshPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// Saves a copy of the picture, named by the current time in milliseconds, e.g.
		// 1500000000000.jpg (.png for a png) under the image directory.
		String path = StorageUtils.getImageDir()
                + System.currentTimeMillis() + ".jpg";
        if(activity.imagePath.toLowerCase().endsWith("png")){
        	path = path.replaceAll("jpg", "png");
        }
        BitmapUtils.saveBitmap(BitmapUtils.loadBitmap(activity.imagePath), path);
        CommonUtil.scanMediaFile(activity, path);
        ToastUtil.showToast("保存成功");
	}

	@Override
	public void onCancel() {
		
	}

}
