/*
 * After face recognition finishes, closes the loading dialog, opens StarsListActivity with the
 * recognition search result and the picture path, and finishes FaceDetectActivity.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.CommonUtil;

class FaceRecognizeCallback extends NoOpConsumer<Void> {
	final FaceDetectActivity activity;

	FaceRecognizeCallback(FaceDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Void t) {
		activity.loadingDialog.cancel();
		// Reads activity.recognition, so that field must be filled before this callback runs.
		activity.startActivity(new Intent(activity, StarsListActivity.class)
				.putExtra("star_lists", activity.recognition.getRecognitionSearch())
				.putExtra("picture_path", activity.picturePath));
		CommonUtil.doNothing(activity);
		activity.finish();
	}

}
