/*
 * Calls landMark with the constructor's image URL on the FaceLandMark passed to executeTask and
 * delivers the FaceLandMark it returns to the callback, with no toast.
 */
package com.zalremex.task;

import com.zalremex.data.FaceLandMark;

public class FindLandMarkTask extends
		CallbackAsyncTask<FaceLandMark, Integer, FaceLandMark> {

	private FaceLandMark faceLandMark;
	private String imageUrl = "";

	public FindLandMarkTask(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	protected FaceLandMark doInBackground(FaceLandMark... objects) {
		faceLandMark = objects[0];
		return faceLandMark.landMark(imageUrl);
	}

}
