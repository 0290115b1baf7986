/*
 * Converts rating bar changes into scores for PictureServerCommentActivity, letting one change
 * pass through the ratingReady flag first.
 */
package com.zalremex.activity;

import android.widget.RatingBar;

class PictureServerRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PictureServerCommentActivity owner;
    PictureServerRatingListener(PictureServerCommentActivity activity){owner = activity;}
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // the first change is skipped
        if (!owner.ratingReady) {
            owner.ratingReady = true;
        } else {
            // Multiplies by 20 and truncates, so 4.5 stars sends 90.
            int score = (int) (rating * 20);
            owner.submitScore(score);
        }
    }
}
