/*
 * Binds each User to a vote_detail_item row and reuses rows through the UserRow tag. A row slides
 * up and fades in the first time its position is reached, tracked by lastAnimatedPosition.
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
import com.zalremex.data.User;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.List;

/**
 * A list of users (avatar, name coloured by gender, address).
 */
public class GuanZhuListAdapter extends BaseAdapter {
    private Context context;
    private BaseActivity activity;
    private List<User> users;
    /** Highest position animated so far; rows slide in only the first time they show. */
    private int lastAnimatedPosition = -1;

    public GuanZhuListAdapter(Context context, BaseActivity activity, List<User> users) {
        this.context = context;
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserRow h;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout params are not taken from the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.vote_detail_item, null);
            h = new UserRow();
            h.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_avatar);
            h.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
            h.address = (TextView) convertView.findViewById(R.id.txt_address);
            convertView.setTag(h);
        } else {
            h = (UserRow) convertView.getTag();
        }
        User user = users.get(position);
        // Only "女" gets the pink colour; any other value, null included, gets blue. For example, 男
        // shows the name in #19b5ee.
        if ("女".equals(user.getUser_gender()))
            h.userName.setText(Html.fromHtml("<font color=#FF9a9a>" + user.getUser_name() + "</font>"));
        else
            h.userName.setText(Html.fromHtml("<font color=#19b5ee>" + user.getUser_name() + "</font>"));
        ImageLoaderUtil.displayImage(user.getUser_avatar(), h.avatar, R.drawable.default_avatar);
        h.address.setText(user.getUser_address());
        // Scrolling back up reaches positions at or below the mark, so those rows show without
        // animation. For example, after rows 0 to 7 have shown, row 3 shown again is not animated,
        // but row 8 is.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The row starts 100 px lower and invisible, then moves to 0 and full alpha over 300
            // ms, slowing toward the end with factor 2.
            convertView.setTranslationY(100);
            convertView.setAlpha(0.f);
            convertView.animate().translationY(0).alpha(1.f)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new GuanZhuListAnimEndListener(this))
                    .start();
        }
        return convertView;
    }

    /**
     * Tag object that caches the three views of one row so findViewById runs once per inflated
     * row.
     */
    class UserRow {
        RoundAngleImageView avatar;
        TextView userName;
        TextView address;
    }
}
