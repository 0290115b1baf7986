/*
 * Confirm callback that, on confirmation, builds a path in the image directory named by the
 * current time in milliseconds with a .jpg suffix. It then checks whether the activity's imagePath
 * ends in png. Cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.StorageUtils;

class PublishPictureSaveListener implements ActionCallback {

	private PublicshPictureActivity activity;

	public PublishPictureSaveListener(PublicshPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		String path = StorageUtils.getImageDir()
                + System.currentTimeMillis() + ".jpg";
        // toLowerCase makes the check match an upper-case suffix too, and imagePath must be
        // non-null here.
        if(activity.imagePath.toLowerCase().endsWith("png")){
        	path.replaceAll("jpg", "png");
        }
	}

	@Override
	public void onCancel() {
		
	}

}
