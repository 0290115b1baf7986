/*
 * Backs a list view with a list of PiaoLiuPing items, one row per item, each inflated from the
 * piaoliuping item layout with its image view cached in a holder. setPings swaps the whole list
 * and asks the view to redraw, and getCount reads the list size directly.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.data.PiaoLiuPing;

import java.util.ArrayList;
import java.util.List;

public class PiaoLiuPingListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this default list, so a null argument makes getCount throw.
	 */
	private List<PiaoLiuPing> pings = new ArrayList<PiaoLiuPing>();
	private Context context;

	public PiaoLiuPingListAdapter(List<PiaoLiuPing> pings, Context context) {
		super();
		this.pings = pings;
		this.context = context;
	}

	/**
	 * Replaces the list reference and redraws; the new list must be non-null.
	 */
	public void setPings(List<PiaoLiuPing> pings) {
		this.pings = pings;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pings.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so item lookups through the list view yield null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched before any view work, so a position outside the list throws at once.
		final PiaoLiuPing data = pings.get(position);
		PiaoLiuPingViewHolder holder;
		// The holder is stored as the view tag on first inflation and read back on reuse.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.piaoliuping_item_layout, null);
			holder = new PiaoLiuPingViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (PiaoLiuPingViewHolder) convertView.getTag();
		}

		// Rows show only the inflated layout; nothing from data is bound here.
		return convertView;
	}
	
	/**
	 * Inner holder caching the row's image view, so findViewById runs once per inflated row rather
	 * than on every reuse.
	 */
	class PiaoLiuPingViewHolder {
		ImageView image;

	}

}
