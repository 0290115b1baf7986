/*
 * Chooses the next step after face detection in FaceDetectActivity: exactly one face goes on to
 * recognition by its face id, while no face or several faces put a prompt in resultText and show
 * the retry control.
 */
package com.zalremex.activity;

import android.text.Html;

import com.zalremex.data.Face;
import com.zalremex.interfaces.NoOpConsumer;

class FaceDetectCallback extends NoOpConsumer<Face> {
	final FaceDetectActivity activity;

	FaceDetectCallback(FaceDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Face value) {
		// A null face list is treated the same as an empty one and takes the no-face branch.
		if (value.getFace() != null && value.getFace().size() != 0) {
			if (value.getFace().size() > 1) {
				activity.resultText.setText(Html
						.fromHtml("<font color=#2ac5c6>诶呦～发现了多张脸呦～<br></font><font color=#ff0000>请重新上传一张单人照片</font>"));
				activity.showRetry();
			} else {
				activity.recognizeFace(value.getFace().get(0).getFace_id());
			}
		} else {
			activity.resultText.setText(Html
					.fromHtml("<font color=#2ac5c6>诶呦～没有找到您的尊荣呦～<br></font><font color=#ff0000>请重新上传一张照片</font>"));
			activity.showRetry();
		}
	}

}
