package com.zalremex.task;

import android.util.Log;

import com.zalremex.data.faceset.FaceSet;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.UserUtils;

public class AddFaceTask extends CallbackAsyncTask<Integer, Integer, ResultCode> {
	private String faceName = "";
	private String facePath = "";
	private String faceSetId = "";

	public AddFaceTask(String faceName, String facePath, String faceSetId) {
		this.faceName = faceName;
		this.facePath = facePath;
		this.faceSetId = faceSetId;
	}

	@Override
	protected ResultCode doInBackground(Integer... integers) {
		FaceSet faceSet = new FaceSet();
		// The result of addFace is only logged, as true or false.
		boolean faceToken = faceSet.addFace(faceName, facePath,
				UserUtils.getCurrentUserId());
		Log.i("addFace-----", faceToken + "");
		// NONE when the face was added; a failure gives UNKOWN, which the base class toasts.
		return faceToken ? ResultCode.NONE : ResultCode.UNKOWN;
	}

}
