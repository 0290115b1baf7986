package com.zalremex.activity;

import android.content.Intent;
import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PlayScoreCallback extends NoOpConsumer<ResultCode> {
    final PictureCommentActivity owner;
    final int score;
    PlayScoreCallback(PictureCommentActivity activity, int playedScore){owner = activity; score = playedScore;}
    @Override
    public void onResult(ResultCode code) {
        if(code == ResultCode.NONE){
            // sourceType 1 picks the user_info action; both intents carry position, picture_id and score.
            if(owner.sourceType == 1){
                owner.sendBroadcast(new Intent("com.zalremex.play.score.user_info")
                        .putExtra("position",owner.selectedPosition).putExtra("picture_id", owner.picture.getPicture_id()).putExtra("score", score));
            }else {
                owner.sendBroadcast(new Intent("com.zalremex.play.score")
                        .putExtra("position", owner.selectedPosition).putExtra("picture_id", owner.picture.getPicture_id()).putExtra("score", score));
            }
            // Every score marks the picture scored; only scores of 60 or less hide the score
            // controls, higher scores leave them visible.
            owner.picture.setIs_play_score(true);
            if(score <= 60) {
                owner.scoreView.setVisibility(View.GONE);
                owner.playLayout.setVisibility(View.GONE);
           }
        }
    }
}
