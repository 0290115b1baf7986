/*
 * Confirm callback for choosing another user's picture. On confirmation it builds a PK2 from the
 * publisher id and image URL of the picture at the stored position and submits it through the
 * activity. Cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.data.PK2;
import com.zalremex.interfaces.ActionCallback;

class SelectPK2ConfirmListener implements ActionCallback {
	
	private SelectPK2PictureActivity activity;
	private int position;

	public SelectPK2ConfirmListener(SelectPK2PictureActivity activity,
			int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onStart() {
		PK2 pk2 = new PK2();
		// position was captured when the menu opened and indexes activity.pictures directly.
		pk2.setPk2_user_id(activity.pictures.get(position).getPublisher_id());
		pk2.setPk2_user_picture(activity.pictures.get(position).getPicture_image_url());
		activity.submitPk2(pk2);
	}

	@Override
	public void onCancel() {
		
	}

}
