/*
 * Result consumer for a publish request that carries the Picture that was sent. It dismisses the
 * menu popup when one is present, whatever the result. Only on ResultCode.NONE does it hand the
 * picture to the activity's two publish hooks and then finish the activity.
 */
package com.zalremex.activity;

import com.zalremex.data.Picture;
import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class PublishPictureResultCallback extends NoOpConsumer<ResultCode> {

	private PublicshPictureActivity activity;
	private Picture picture;

	public PublishPictureResultCallback(PublicshPictureActivity activity,
			Picture picture) {
		super();
		this.activity = activity;
		this.picture = picture;
	}

	@Override
	public void onResult(ResultCode result) {
		if(activity.menuPopwindow!=null){
			activity.menuPopwindow.dismiss();
		}
		if(result == ResultCode.NONE) {
			activity.onPicturePublished(picture);
			activity.notifyPicturePublished(picture);
			// Runs last, after both hooks have received the picture.
			activity.finishThisActivity();
		}
	}

}
