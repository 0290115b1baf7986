/*
 * Confirm/cancel callback bound to one list position. Confirming asks the activity to delete the
 * comment at that position, and cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class PictureServerCommentDeleteListener implements ActionCallback {

	private PictureServerCommentActivity activity;
	/**
	 * The index is fixed when the listener is built, so it must still match the activity's comment
	 * list when onStart runs.
	 */
	private int position;

	public PictureServerCommentDeleteListener(PictureServerCommentActivity activity,
			int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onStart() {
		activity.deleteComment(position);
	}

	@Override
	public void onCancel() {
		
	}

}
