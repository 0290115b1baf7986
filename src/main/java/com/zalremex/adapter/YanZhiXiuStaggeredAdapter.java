/*
 * Backs a staggered RecyclerView of pictures whose cells follow each picture's shape.
 * createItemHolder builds a YanZhiXiuRecyclerStaggered around the current listener. bindHolder
 * sets the score text, loads the image and passes the picture's width and height to the holder's
 * image view. getItemViewType groups pictures by aspect ratio, and getItemCount treats a missing
 * list as empty.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.data.Picture;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.utils.ImageLoaderUtil;

import java.util.List;

/**
 * RecyclerView adapter over a Picture list. Every holder it creates is a
 * YanZhiXiuRecyclerStaggered.
 */
public class YanZhiXiuStaggeredAdapter extends RecyclerView.Adapter {
	private List<Picture> pictures;
	private Context context;
	private ItemClickListener listener;
	private LayoutInflater inflater;

	public YanZhiXiuStaggeredAdapter(Context context, List<Picture> pictures) {
		this.context = context;
		this.pictures = pictures;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list and redraws every row. Null is allowed and shows an empty list.
	 */
	public void updatePictures(List<Picture> pictures) {
		this.pictures = pictures;
		notifyDataSetChanged();
	}

	public void setListener(ItemClickListener l) {
		listener = l;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view type is passed along but not used; every holder gets the same layout.
		return createItemHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// This cast holds because createItemHolder is the only source of holders.
		bindHolder((YanZhiXiuRecyclerStaggered) viewHolder, i);
	}

	/**
	 * The listener is handed over when the holder is built, so holders created before setListener
	 * keep the earlier value.
	 */
	public YanZhiXiuRecyclerStaggered createItemHolder(ViewGroup parent, int type) {
		View view = inflater.inflate(R.layout.recyclerview_straggered_item_layout, parent, false);
		return new YanZhiXiuRecyclerStaggered(view, listener);
	}

	public void bindHolder(YanZhiXiuRecyclerStaggered holder, int position) {
		Picture picture = pictures.get(position);
		// Logs the raw dimensions under the tag picture-- on every bind.
		Log.i("picture--", picture.getPicture_width()+"  "+picture.getPicture_height());
		holder.scoreText.setText(Html.fromHtml("平均颜值<font color=#F06617>("
				+ picture.getAverage_score()+"分)</font>   <font color=#F06617>" + picture.getScore_number()
				+ "人</font>评分"));
		// The url must be non-null. Urls starting with "http", including https, pass through
		// unchanged.
		String url = picture.getPicture_image_url();
		// local files are loaded through a file:// uri
		if (!url.startsWith("http")) {
			url = "file://" + url;
		}
		ImageLoaderUtil.displayImage(url, holder.image, R.drawable.picture_default_head);
		// Width and height are passed at every bind, so a reused holder carries the current
		// picture's dimensions instead of those of the picture it showed before.
		holder.image.setImageWidth(picture.getPicture_width());
		holder.image.setImageHeight(picture.getPicture_height());
	}

	/**
	 * A height of 0 makes the float division give infinity, which Math.round turns into
	 * Integer.MAX_VALUE, or NaN when the width is also 0, which rounds to 0.
	 */
	@Override
	public int getItemViewType(int position) {
		// For example, 600 by 400 gives round(1.5 * 10) = 15, so pictures of the same shape share
		// a view type.
		Picture picture = pictures.get(position);
		// view type is the aspect ratio times ten
		return Math.round(picture.getPicture_width() * 1.0f / picture.getPicture_height() * 10);
	}

	@Override
	public int getItemCount() {
		return pictures == null ? 0 : pictures.size();
	}

}
