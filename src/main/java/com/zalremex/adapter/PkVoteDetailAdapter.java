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
import com.zalremex.data.PKVote;
import com.zalremex.data.User;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class PkVoteDetailAdapter extends BaseAdapter {

    private Context context;
    private BaseActivity activity;
    private List<PKVote> items = new ArrayList<PKVote>();

    /**
     * Highest position that has played the entrance animation; starting at -1 lets position 0
     * animate first.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Staggers entrance start times by position; nothing shown changes it from true.
     */
    private boolean staggerEnabled = true;

    public PkVoteDetailAdapter(Context context, BaseActivity activity, List<PKVote> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the list view to redraw every
     * row.
     */
    public void setItems(List<PKVote> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteViewHolder h = null;
        if (convertView == null) {
            // Inflated with no parent, so layout params of the root in the row layout are not
            // applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.vote_detail_item, null);
            h = new VoteViewHolder();
            h.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_avatar);
            h.address = (TextView) convertView.findViewById(R.id.txt_address);
            h.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
            convertView.setTag(h);
        } else {
            h = (VoteViewHolder) convertView.getTag();
        }

        User user = items.get(position).getUser();
        // Names are coloured #FF9a9a when the gender equals "女"; any other value, including null,
        // gives #19b5ee.
        if ("女".equals(user.getUser_gender()))
            h.userName.setText(Html.fromHtml("<font color=#FF9a9a>" + user.getUser_name() + "</font>"));
        else
            h.userName.setText(Html.fromHtml("<font color=#19b5ee>" + user.getUser_name() + "</font>"));

        ImageLoaderUtil.displayImage(user.getUser_avatar(), h.avatar, R.drawable.default_avatar);
        h.address.setText(user.getUser_address());

        // Runs on every bind, but animateItemIn animates only rows not yet seen.
        animateItemIn(convertView, position);
        return convertView;
    }

    /**
     * Animates a row only when its position is beyond any earlier one. Each row slides up 100
     * pixels and fades in over 300 ms. Scrolling back up or rebinding a row never replays it. With
     * staggering, position 3 waits 150 ms and position 10 waits 500 ms.
     */
    private void animateItemIn(View view, int position) {
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(staggerEnabled ? (position * 50) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new PkVoteAnimEndListener(this))
                    .start();
        }
    }

    /**
     * Caches the row's child views in the row tag so recycled rows skip findViewById.
     */
    class VoteViewHolder {
        RoundAngleImageView avatar;
        TextView userName;
        TextView address;
    }
}
