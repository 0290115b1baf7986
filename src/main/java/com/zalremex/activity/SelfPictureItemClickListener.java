/*
 * Handles taps on GetSelfUploadPictureActivity's picture list. Only in mode 1 does a tap open
 * FindFaceActivity with the tapped picture's image URL and close this screen; in any other mode a
 * tap does nothing.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalremex.utils.CommonUtil;

class SelfPictureItemClickListener implements AdapterView.OnItemClickListener {
    final GetSelfUploadPictureActivity activity;

    SelfPictureItemClickListener(GetSelfUploadPictureActivity selfUploadPictureActivity) {
        this.activity = selfUploadPictureActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mode == 1) {
            // position indexes pictures directly, so pictures must be in the order the adapter
            // shows.
            activity.startActivity(new Intent(activity, FindFaceActivity.class).putExtra("picture_url", activity.pictures.get(position).getPicture_image_url()));
            CommonUtil.doNothing(activity);
            activity.finish();
        }
    }
}
