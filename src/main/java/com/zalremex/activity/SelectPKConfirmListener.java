/*
 * Confirm callback that passes the publisher id and image URL of the picture at the stored
 * position to the activity's onPictureChosen. Cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class SelectPKConfirmListener implements ActionCallback {
	
	private SelectPKPictureActivity activity;
	private int position;

	public SelectPKConfirmListener(SelectPKPictureActivity activity,
			int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onStart() {
		// This is the same entry point the gallery listener uses with the current user's id and a
		// local path.
		activity.onPictureChosen(activity.pictures.get(position).getPublisher_id(),
				activity.pictures.get(position).getPicture_image_url());
	}

	@Override
	public void onCancel() {
		
	}

}
