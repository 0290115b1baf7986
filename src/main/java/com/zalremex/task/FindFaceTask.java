/*
 * Builds a new FindFace, runs findFace with the token passed to executeTask, and hands that object
 * to the callback.
 */
package com.zalremex.task;

import com.zalremex.data.faceset.FindFace;

public class FindFaceTask extends
		CallbackAsyncTask<String, Integer, FindFace> {

	@Override
	protected FindFace doInBackground(String... strings) {
		String faceToken = strings[0];
		FindFace findFace = new FindFace();
		findFace.findFace(faceToken);
		return findFace;
	}

}
