/*
 * Confirm callback for the image pager. Confirming removes the image at the activity's
 * currentIndex through the shared static callback, then closes the pager.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class PublishShuoShuoConfirmListener implements ActionCallback {

	private PublishShuoShuoImagePagerActivity activity;

	public PublishShuoShuoConfirmListener(
			PublishShuoShuoImagePagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// currentIndex is the page last recorded by PublishShuoShuoPageChangeListener.
		PublishShuoShuoImagePagerActivity.callback.removeImage(activity.currentIndex);
		activity.finish();
	}

	@Override
	public void onCancel() {

	}

}
