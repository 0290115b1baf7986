package com.zalremex.activity;

import android.widget.RatingBar;

import com.zalremex.utils.UserUtils;

class PictureCommentRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PictureCommentActivity owner;
    PictureCommentRatingListener(PictureCommentActivity a){owner = a;}
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // the first change is skipped
        if (!owner.ratingReady) {
            owner.ratingReady = true;
        } else {
            // e.g. a rating of 3.5 gives 70; the cast drops any fraction.
            int score = (int) (v * 20);
            owner.submitScore(score);
            UserUtils.setRatingDialogShown(false);
        }
    }
}
