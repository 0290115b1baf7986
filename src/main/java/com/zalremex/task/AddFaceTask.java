package com.zalremex.task;

import android.util.Log;

import com.zalremex.data.faceset.FaceSet;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.UserUtils;

public class AddFaceTask extends CallbackAsyncTask<Integer, Integer, ResultCode> {
	private String faceSetName = "";
	private String imageUrl = "";
	private String faceSetId = "";

	public AddFaceTask(String faceSetName, String imageUrl, String faceSetId) {
		this.faceSetName = faceSetName;
		this.imageUrl = imageUrl;
		this.faceSetId = faceSetId;
	}

	@Override
	protected ResultCode doInBackground(Integer... integers) {
		FaceSet faceSet = new FaceSet();
		// The result of addFace is only logged, as true or false.
		boolean added = faceSet.addFace(faceSetName, imageUrl,
				UserUtils.getCurrentUserId());
		Log.i("addFace-----", added + "");
		// NONE when the face was added; a failure gives UNKOWN, which the base class toasts.
		return added ? ResultCode.NONE : ResultCode.UNKOWN;
	}

}
