/*
 * Keeps YanZhiXiuFragment's picture list in step with three broadcasts. A score updates a
 * picture's running average and count, a delete removes the picture, and a sent comment is put
 * first in its comment list. Each action finds the picture by id with a linear scan, and an id
 * that matches no picture leaves the list unchanged. The score and delete cases push the list back
 * to the adapter; the comment case does not.
 */
package com.zalremex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.Comment;

class PictureEventReceiver extends BroadcastReceiver {

    final YanZhiXiuFragment fragment;

    PictureEventReceiver(YanZhiXiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.zalremex.play.score")) {

            // The picture is found by its id: the position is the sender's own list, not this one.
            int pictureId = intent.getIntExtra("picture_id", -1);
            int position = -1;
            for (int i = 0; i < fragment.pictures.size(); i++) {
                if (pictureId == fragment.pictures.get(i).getPicture_id()) {
                    position = i;
                    break;
                }
            }
            int score = intent.getIntExtra("score", 0);
            // An unknown picture id leaves -1, which is ignored.
            if (position >= 0 && position < fragment.pictures.size()) {
                // Every score marks the picture as scored.
                fragment.pictures.get(position).setIs_play_score(true);
                // The old total is rebuilt from the integer average and count, so earlier
                // truncation carries over: an average of 7 over 3 scores gives 21, and a new score
                // of 8 makes the count 4 and the average (21 + 8) / 4 = 7.
                int sum = fragment.pictures.get(position).getAverage_score()
                        * fragment.pictures.get(position).getScore_number();
                // The count is raised before the division below, so the new score is counted in
                // the divisor.
                fragment.pictures.get(position).setScore_number(
                        fragment.pictures.get(position).getScore_number() + 1);
                int average = (sum + score) / fragment.pictures.get(position).getScore_number();
                fragment.pictures.get(position).setAverage_score(average);
                fragment.adapter.setPictures(fragment.pictures);
            }

        } else if (action.equals("com.zalremex.del_picture")) {

            int pictureId = intent.getIntExtra("picture_id", -1);
            int index = -1;
            for (int i = 0; i < fragment.pictures.size(); i++) {
                if (pictureId == fragment.pictures.get(i).getPicture_id()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                fragment.pictures.remove(index);
                fragment.adapter.setPictures(fragment.pictures);
            }

        } else if (action.equals("com.zalremex.send_comment")) {

            Comment comment = (Comment) intent.getSerializableExtra("comment");
            int pictureId = intent.getIntExtra("picture_id", -1);
            int index = -1;
            for (int i = 0; i < fragment.pictures.size(); i++) {
                if (pictureId == fragment.pictures.get(i).getPicture_id()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Index 0 puts the newest comment first.
                fragment.pictures.get(index).getComments().add(0, comment);
            }
        }
    }
}
