/*
 * Applies score, delete and comment broadcasts to the pictures held by a PictureGridController.
 * The three actions carry the ".user_info" suffix that the controller registers the receiver for.
 * Each action finds its picture by the "picture_id" extra in owner.pictures and changes it in
 * place. Score and delete then refresh the controller's adapter.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.Comment;

class UserPictureEventReceiver extends BroadcastReceiver {
    final PictureGridController owner;

    UserPictureEventReceiver(PictureGridController controller) {
        owner = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than the three ".user_info" ones are ignored by every branch.
        if (action.equals("com.zalremex.play.score.user_info")) {
            System.out.println("pppppppppppp-------");//处理分数操作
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
            // An unknown picture id leaves -1, which is skipped without touching the list.
            if (position >= 0 && position < owner.pictures.size()) {
                owner.pictures.get(position).setIs_play_score(true);
                // The new average is rebuilt from the old int average times the count: average 6
                // over 2 scores gives total 12, and a score of 9 gives (12+9)/3 = 7. A first score
                // (count 0) becomes the average as it is.
                int total = owner.pictures.get(position).getAverage_score() * owner.pictures.get(position).getScore_number();
                owner.pictures.get(position).setScore_number(
                        owner.pictures.get(position).getScore_number() + 1);
                int avgScore = (total + score)
                        / owner.pictures.get(position).getScore_number();
                owner.pictures.get(position).setAverage_score(avgScore);
                owner.adapter.notifyDataSetChanged();
            }
        } else {
            // The first matching picture is removed, and the loop stops so that no index past the
            // removal is read.
            if (action.equals("com.zalremex.del_picture.user_info")) {//删除图片
                int pictureId = intent.getIntExtra("picture_id", -1);
                for (int i = 0; i < owner.pictures.size(); i++) {
                    if (pictureId == owner.pictures.get(i).getPicture_id()) {
                        owner.pictures.remove(i);
                        owner.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // The comment is put at index 0 of the first matching picture's comments, so it
                // comes before the older ones.
                if (action.equals("com.zalremex.send_comment_user_info")) {//发送评论信息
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
