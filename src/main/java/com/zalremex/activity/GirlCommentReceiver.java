/*
 * Receives comment broadcasts and puts each new comment at the head of the matching picture's
 * comment list in GirlFragment, so the newest comment on a picture comes first.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.Comment;

class GirlCommentReceiver extends BroadcastReceiver {
    final GirlFragment fragment;

    GirlCommentReceiver(GirlFragment girlFragment) {
        this.fragment = girlFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action is handled; any other action makes the broadcast do nothing.
        if (action.equals("com.zalremex.send_comment_girl")) {
            Comment comment = (Comment) intent.getSerializableExtra("comment");
            // A missing picture_id gives -1, which matches only a picture whose id is -1. Only the
            // first picture with a matching id gets the comment.
            int picture_id = intent.getIntExtra("picture_id", -1);
            for (int i = 0; i < fragment.pictures.size(); i++) {
                if (picture_id == fragment.pictures.get(i).getPicture_id()) {
                    fragment.pictures.get(i).getComments().add(0, comment);
                    break;
                }
            }
        }
    }
}
