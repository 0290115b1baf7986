/*
 * Runs detectFace for the constructor's image URL on the given Face and hands the Face it returns
 * to the callback.
 */
package com.zalremex.task;

import com.zalremex.data.Face;

public class DetectFaceTask extends
		CallbackAsyncTask<Face, Integer, Face> {

	private Face face;
	private String imageUrl = "";

	public DetectFaceTask(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	protected Face doInBackground(Face... objects) {
		face = objects[0];
		face = face.detectFace(imageUrl);
		return face;
	}

}
