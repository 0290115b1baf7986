/*
 * Closes FindFaceActivity when the action starts; cancelling does nothing and leaves the activity
 * open.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class FindFaceCloseListener implements ActionCallback {
	final FindFaceActivity activity;

	FindFaceCloseListener(FindFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.finishThisActivity();
	}

	@Override
	public void onCancel() {

	}

}
