/*
 * Confirm handler for ImageDelPagerActivity: confirming reports the current page index through the
 * static indexCallback, clears that callback and the static data source, and closes the activity.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class ImageDelConfirmListener implements ActionCallback {
    final ImageDelPagerActivity activity;

    ImageDelConfirmListener(ImageDelPagerActivity imageDelPagerActivity) {
        this.activity = imageDelPagerActivity;
    }

    @Override
    public void onStart() {
        // The callback is called before it is cleared, so it must already be set when confirm
        // fires.
        ImageDelPagerActivity.indexCallback.onIndexSelected(activity.currentIndex);
        //接口类置空
        ImageDelPagerActivity.indexCallback = null;
        ImageDelPagerActivity.dataSource = null;
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
