/*
 * Turns rating bar changes into score submissions for PictureCommentActivity, once the ratingReady
 * flag has let one change pass.
 */
package com.zalremex.activity;

import android.widget.RatingBar;

import com.zalremex.utils.UserUtils;

class PictureCommentRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PictureCommentActivity owner;
    PictureCommentRatingListener(PictureCommentActivity activity){owner = activity;}
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // the first change is skipped
        if (!owner.ratingReady) {
            owner.ratingReady = true;
        } else {
            // Scales the rating by 20 and truncates: 3.5 stars gives 70, 5 stars gives 100; the
            // rating dialog flag is then cleared.
            int score = (int) (rating * 20);
            owner.submitScore(score);
            UserUtils.setRatingDialogShown(false);
        }
    }
}
