/*
 * An ActionCallback for the picture chat dialog whose onStart and onCancel both do nothing; the
 * dialog reference is only stored.
 */
package com.zalremex.popwindow;

import com.zalremex.interfaces.ActionCallback;

class CreatePictureChatEmptyCallback implements ActionCallback {

	final CreatePictureChatFragmentDialog dialog;
	CreatePictureChatEmptyCallback(CreatePictureChatFragmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onCancel() {
		
	}
}
