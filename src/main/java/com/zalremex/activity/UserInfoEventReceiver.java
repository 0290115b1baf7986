/*
 * Applies score, delete and comment broadcasts to the pictures of a user-info fragment. Each
 * action finds its picture by the "picture_id" extra and changes it in place in owner.pictures.
 * Score and delete then refresh owner.adapter. ZalreMexEventReceiver handles the same three action
 * names for its own fragment's list.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.Comment;

class UserInfoEventReceiver extends BroadcastReceiver {
    final UserInfoYanZhiFragment owner;

    UserInfoEventReceiver(UserInfoYanZhiFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {//处理广播消息
        String action = intent.getAction();
        // Only these three action strings are handled; any other action falls through every branch
        // and changes nothing.
        if (action.equals("com.zalremex.play.score")) {//处理分数操作
            // The picture is found by its id: the position is the sender's own list, not this one.
            int pictureId = intent.getIntExtra("picture_id", -1);
            int position = -1;
            for (int i = 0; i < owner.pictures.size(); i++) {
                if (pictureId == owner.pictures.get(i).getPicture_id()) {
                    position = i;
                    break;
                }
            }
            int score = intent.getIntExtra("score", 0);
            // An unknown picture id leaves -1, which is ignored, so a stale broadcast cannot throw.
            if (position >= 0 && position < owner.pictures.size()) {
                // Every score sets the is_play_score flag and counts toward the average.
                owner.pictures.get(position).setIs_play_score(true);
                // The stored average is an int, so the new one is rebuilt from average times
                // count: average 7 over 3 scores gives total 21, and a new score of 8 gives
                // (21+8)/4 = 7, truncated. With a count of 0 the total is 0 and the average
                // becomes the new score.
                int total = owner.pictures.get(position).getAverage_score() * owner.pictures.get(position).getScore_number();
                owner.pictures.get(position).setScore_number(
                        owner.pictures.get(position).getScore_number() + 1);
                int avgScore = (total + score)
                        / owner.pictures.get(position).getScore_number();
                owner.pictures.get(position).setAverage_score(avgScore);
                owner.adapter.notifyDataSetChanged();
            }
        } else {
            // Only the first picture with a matching id is removed; the break also stops the loop
            // before the shifted indexes are read.
            if (action.equals("com.zalremex.del_picture")) {
                int pictureId = intent.getIntExtra("picture_id", -1);//删除成功后，将该Picture移除
                for (int i = 0; i < owner.pictures.size(); i++) {
                    if (pictureId == owner.pictures.get(i).getPicture_id()) {
                        owner.pictures.remove(i);
                        owner.adapter.notifyDataSetChanged();//更新列表数据
                        break;
                    }
                }
            } else {
                // The comment goes in at index 0, ahead of the comments the picture already holds;
                // only the first picture with a matching id gets it.
                if (action.equals("com.zalremex.send_comment")) {//加评论到数据中
                    Comment comment = (Comment) intent
                            .getSerializableExtra("comment");
                    int pictureId = intent.getIntExtra("picture_id", -1);
                    for (int i = 0; i < owner.pictures.size(); i++) {
                        if (pictureId == owner.pictures.get(i).getPicture_id()) {
                            owner.pictures.get(i).getComments()
                                    .add(0, comment);
                            break;
                        }
                    }
                }
            }
        }
    }
}
