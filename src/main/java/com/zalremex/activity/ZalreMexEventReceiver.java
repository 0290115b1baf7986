/*
 * Applies score, delete and comment broadcasts to the picture list of the main picture fragment.
 * Each action finds the picture by the "picture_id" extra in owner.pictures. Score and delete then
 * refresh pictureAdapter. It handles the same three action names as UserInfoEventReceiver, each
 * working on its own owner's list.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.Comment;

class ZalreMexEventReceiver extends BroadcastReceiver {
    final ZalreMexFragment owner;

    ZalreMexEventReceiver(ZalreMexFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {//处理一些操作
        String action = intent.getAction();
        if (action.equals("com.zalremex.play.score")) {//处理图片评分
            // The picture is found by its id: the position is the sender's own list, not this one.
            int position = -1;
            // The loop has no break, so when ids repeat the last match wins; the extra is read
            // again on every pass, with -1 as the default.
            for (int i = 0; i < owner.pictures.size(); i++) if (owner.pictures.get(i).getPicture_id() == intent.getIntExtra("picture_id", -1)) position = i;
            int score = intent.getIntExtra("score", 0);
            if (position >= 0 && position < owner.pictures.size()) {//判断位置是否有效
                // Every score sets the played flag and enters the average below.
                owner.pictures.get(position).setIs_play_score(true);
                // The int average is turned back into a total and the new score added: average 5
                // over 4 scores gives 20, and a score of 10 gives (20+10)/5 = 6. A count of 0
                // makes the new score the average.
                int total = owner.pictures.get(position).getAverage_score() * owner.pictures.get(position).getScore_number();
                owner.pictures.get(position).setScore_number(
                        owner.pictures.get(position).getScore_number() + 1);
                int avgScore = (total + score)
                        / owner.pictures.get(position).getScore_number();
                owner.pictures.get(position).setAverage_score(avgScore);
                owner.pictureAdapter.notifyDataSetChanged();
            }
        } else {
            if (action.equals("com.zalremex.del_picture")) {//删除图片
                int pictureId = intent.getIntExtra("picture_id", -1);
                for (int i = 0; i < owner.pictures.size(); i++) {
                    if (pictureId == owner.pictures.get(i).getPicture_id()) {
                        // Removes only the first match, then stops before the shifted indexes are
                        // read.
                        owner.pictures.remove(i);
                        owner.pictureAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                if (action.equals("com.zalremex.send_comment")) {//发送评论信息
                    Comment comment = (Comment) intent
                            .getSerializableExtra("comment");
                    int pictureId = intent.getIntExtra("picture_id", -1);
                    for (int i = 0; i < owner.pictures.size(); i++) {
                        if (pictureId == owner.pictures.get(i).getPicture_id()) {
                            // Inserting at index 0 places the new comment before the ones the
                            // picture already has.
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
