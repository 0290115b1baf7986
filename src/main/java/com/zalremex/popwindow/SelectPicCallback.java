/*
 * Forwards the picture menu's choices to the dialog's publishCallback: taking a photo calls
 * onFinish, picking from the album calls onStart.
 */
package com.zalremex.popwindow;

class SelectPicCallback implements SelectPicPopwindowForTuLiao.PopMenuListener{

	final CreatePictureChatFragmentDialog dialog;
	
	SelectPicCallback(CreatePictureChatFragmentDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onTakePhoto() {
		dialog.publishCallback.onFinish();
	}

	@Override
	public void onPickFromAlbum() {
		dialog.publishCallback.onStart();
	}
}
