/*
 * Listens for a broadcast that carries a newly sent comment and appends it to the matching picture
 * in the fragment's shared pictures list, so the in-memory data picks up comments posted on
 * another screen.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.Comment;

class CommentBroadcastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so this receiver only reacts to the comment-sending
        // broadcast.
        if(!intent.getAction().equals("com.zalremex.send_comment_boy"))
            return;

        Comment comment = (Comment)intent.getSerializableExtra("comment");
        // When the id extra is missing it defaults to -1, so the comment is added only if some
        // picture has that id.
        int picture_id = intent.getIntExtra("picture_id", -1);

        // The scan stops at the first picture with a matching id; if none matches, the comment is
        // dropped.
        for(int i = 0; i < fragment.pictures.size(); i++) {
            if(picture_id == fragment.pictures.get(i).getPicture_id()) {
                fragment.pictures.get(i).getComments().add(comment);
                return;
            }
        }
    }

    CommentBroadcastReceiver(BoyFragment fragment) {
        this.fragment = fragment;
    }

    final BoyFragment fragment;
}
