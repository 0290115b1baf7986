/*
 * Feeds a list view with one row per FlowerOrder, showing the ordering user's avatar, coloured
 * name, address and flower count. getView inflates a row once, caches its child views in a
 * FlowerViewHolder kept in the view's tag, and rebinds recycled rows from the current list. Each
 * row is then passed to animateItem, which slides and fades it in only the first time its position
 * is reached. The adapter keeps the caller's list reference, so setOrders is the way to swap data
 * and trigger a redraw.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;
import com.zalremex.data.FlowerOrder;
import com.zalremex.data.User;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class FlowerOrderAdapter extends BaseAdapter {

    /**
     * Replaced outright by the constructor and setOrders; the caller's list object is held, not
     * copied.
     */
    private List<FlowerOrder> orders = new ArrayList<FlowerOrder>();

    private Context context;

    private BaseActivity activity;

    /**
     * Highest position that has already played the entry animation; starting at -1 lets position 0
     * animate on first display.
     */
    private int lastAnimatedPosition = -1;

    public FlowerOrderAdapter(Context context, BaseActivity activity,
            List<FlowerOrder> orders) {
        super();
        this.context = context;
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * lastAnimatedPosition is not reset here, so after new data arrives rows at positions already
     * seen appear without animation.
     */
    public void setOrders(List<FlowerOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowerViewHolder holder;
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its holder is stored in the tag for later reuse.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.send_flower_user_list, null);
			holder = new FlowerViewHolder();
			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.img_avatar);
			holder.address = (TextView) convertView.findViewById(R.id.txt_address);
			holder.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
			holder.flowerCount = (TextView) convertView.findViewById(R.id.txt_flower_count);
			convertView.setTag(holder);
		} else {
			holder = (FlowerViewHolder) convertView.getTag();
		}

		// getUser must return a non-null user, since its fields are read without a check.
		User user = orders.get(position).getUser();

		// One gender value selects the #FF9a9a name colour; any other value, including null, falls
		// to #19b5ee.
		if ("?".equals(user.getUser_gender())) {
			// The name is HTML-encoded before being wrapped in the font tag, so characters such as
			// < or & in a name show as text instead of breaking the markup.
			holder.userName.setText(Html.fromHtml("<font color=#FF9a9a>"
					+ TextUtils.htmlEncode(user.getUser_name()) + "</font>"));

		} else {
			holder.userName.setText(Html.fromHtml("<font color=#19b5ee>"
					+ TextUtils.htmlEncode(user.getUser_name()) + "</font>"));
		}
		ImageLoaderUtil.displayImage(user
				.getUser_avatar(), holder.avatar,
				R.drawable.default_avatar);
		holder.address.setText(user.getUser_address());

		// The count is turned into text with a space and a unit suffix appended.
		holder.flowerCount.setText(orders.get(position).getFlower_count() + " 朵");
		
		animateItem(convertView, position);

		return convertView;
	}

	
	private boolean firstRun = true;

	private void animateItem(View view, int position) {
		// Example: after rows 0 to 5 have shown, lastAnimatedPosition is 5; scrolling back to row
		// 3 skips the animation, while row 6 animates and raises it to 6.
		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			// The row starts 100 px lower and fully transparent, then after a 100 ms delay moves
			// back and fades in over 300 ms, slowing towards the end.
			view.setTranslationY(100);
			view.setAlpha(0.f);

			view.animate()
					.translationY(0)
					.alpha(1.f)
					.setStartDelay(100)
					.setInterpolator(new DecelerateInterpolator(2.f))
					.setDuration(300)
					.setListener(new ItemAnimEndListener(this)).start();
		}
	}


    /**
     * Holds the child views found once at inflation so rebinding a recycled row avoids repeated
     * findViewById calls.
     */
    class FlowerViewHolder {

        RoundAngleImageView avatar;

        TextView userName;

        TextView address;

        TextView flowerCount;

    }
}
