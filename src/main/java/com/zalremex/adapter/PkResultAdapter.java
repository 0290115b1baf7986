package com.zalremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.data.PKResult;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.util.List;

public class PkResultAdapter extends BaseAdapter {

	private List<PKResult> results;
	private Context context;
	/**
	 * Example: on a 1080 px wide screen this is 1080 / 2 - 18 = 522 px.
	 */
	private int itemHeight;
	private BaseFragment fragment;

	public PkResultAdapter(Context context, BaseFragment fragment,
			List<PKResult> results) {
		super();
		this.results = results;
		this.context = context;
		this.fragment = fragment;
		itemHeight = CommonUtil.getScreenWidth(context) / 2 - 18;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the element itself, unlike getItemId which is always 0.
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final PKResult result = results.get(position);
		PkResultViewHolder holder;
		// The height is fixed only when a row is inflated; recycled rows keep it.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pk_reslult_item_layout, null);
			holder = new PkResultViewHolder();
			holder.avatar = (RoundedImageView) convertView
					.findViewById(R.id.img);
			holder.resultText = (TextView) convertView
					.findViewById(R.id.txt_pk_result);
			android.view.ViewGroup.LayoutParams lp = holder.avatar
					.getLayoutParams();
			lp.height = itemHeight;
			holder.avatar.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (PkResultViewHolder) convertView.getTag();
		}

		// The tally joins the win and loss counts with fixed prefix and unit text.
		holder.resultText.setText("总   " + result.getUser_win_count() + "胜/"
				+ result.getUser_fail_count() + "败");

		// One gender value gives R.color.girl; any other value, including null, gives R.color.boy.
		if ("女".equals(result.getUser().getUser_gender())) {
			holder.resultText.setTextColor(context.getResources().getColor(
					R.color.girl));
		} else {
			holder.resultText.setTextColor(context.getResources().getColor(
					R.color.boy));
		}

		String url = result.getUser().getUser_avatar();
		String imageUrl = "file://" + url;
		if(url.startsWith("http")){
			imageUrl = url;
		}
		ImageLoaderUtil.displayImage(imageUrl, holder.avatar,
				R.drawable.picture_default_head);
		return convertView;
	}

	/**
	 * Caches the image and text views so recycled rows are rebound without lookups.
	 */
	class PkResultViewHolder {
		RoundedImageView avatar;
		TextView resultText;
	}
}
