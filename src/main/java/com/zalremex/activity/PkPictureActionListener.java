/*
 * Dialog callback that, on confirm, submits the picture at the chosen grid position as the PK
 * entry. Cancel does nothing.
 */
package com.zalremex.activity;

import com.zalremex.data.PK1;
import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.UserUtils;

final class PkPictureActionListener implements ActionCallback {
    final TiaoZhanPKSelectPictureActivity activity;
    final int position;

    PkPictureActionListener(TiaoZhanPKSelectPictureActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onStart() {
        // The entry combines the current user's gender with the publisher id and image url of the
        // picture at position in activity.pictures.
        PK1 challenger = new PK1();
        challenger.setPk1_user_gender(UserUtils.getUserGender());
        challenger.setPk1_user_id(activity.pictures.get(position).getPublisher_id());
        challenger.setPk1_user_picture(activity.pictures.get(position).getPicture_image_url());
        activity.submitPk(challenger);
    }

    @Override
    public void onCancel() {
    }
}
