/*
 * Lists the users who scored a picture, one row per PictureScore, reusing a ScoreViewHolder kept
 * as the row's tag. A row shows the name in pink when the gender field equals 女 and in blue
 * otherwise, loads the avatar and writes the score followed by 分. A row shown for the first time
 * at a higher position slides up 100 px and fades in over 300 ms, and lastAnimatedPosition stops
 * this from repeating when the user scrolls back.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;
import com.zalremex.data.PictureScore;
import com.zalremex.data.User;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * Who scored a picture: avatar, name (coloured by gender) and the score given.
 */
public class ScoreListAdapter extends BaseAdapter {
    private Context context;
    private BaseActivity activity;
    private List<PictureScore> scores;
    /** Highest position animated so far; rows slide in only the first time they show. */
    private int lastAnimatedPosition = -1;

    public ScoreListAdapter(Context context, BaseActivity activity, List<PictureScore> scores) {
        this.context = context;
        this.activity = activity;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a check.
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.score_list_item, null);
            h = new ScoreViewHolder();
            h.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_avatar);
            h.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
            h.score = (TextView) convertView.findViewById(R.id.txt_score);
            convertView.setTag(h);
        } else {
            h = (ScoreViewHolder) convertView.getTag();
        }
        // Each score must carry a user; a null user throws at the gender check.
        User user = scores.get(position).getUser();
        // Gender is compared as a string, so any other value, null included, takes the blue
        // branch.
        if ("女".equals(user.getUser_gender()))
            h.userName.setText(Html.fromHtml("<font color=#FF9a9a>" + user.getUser_name() + "</font>"));
        else
            h.userName.setText(Html.fromHtml("<font color=#19b5ee>" + user.getUser_name() + "</font>"));
        ImageLoaderUtil.displayImage(user.getUser_avatar(), h.avatar, R.drawable.default_avatar);
        h.score.setText(scores.get(position).getPicture_score() + "分");
        // Example: the first screen shows positions 0 to 5, each animating and leaving
        // lastAnimatedPosition at 5; scrolling back to 2 skips the animation, and position 6
        // animates next.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            convertView.setTranslationY(100);
            convertView.setAlpha(0.f);
            // The animation ends at translation 0 and alpha 1, so a view that is later reused
            // comes to rest in its normal place; a decelerate factor of 2 slows it sharply near
            // the end.
            convertView.animate().translationY(0).alpha(1.f)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorEndListener(this))
                    .start();
        }
        return convertView;
    }

    class ScoreViewHolder {
        RoundAngleImageView avatar;
        TextView userName;
        TextView score;
    }
}
