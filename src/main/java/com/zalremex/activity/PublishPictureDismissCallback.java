/*
 * Result consumer that, whatever the result, dismisses the activity's menu popup if one exists.
 * The null check lets it run even when no menu was shown.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class PublishPictureDismissCallback extends NoOpConsumer<ResultCode> {

	private PublicshPictureActivity activity;

	public PublishPictureDismissCallback(PublicshPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		if(activity.menuPopwindow!=null){
			activity.menuPopwindow.dismiss();
		}
	}

}
