/*
 * Backs a list of recognition search candidates, showing each one's picture and a similarity
 * percentage in a card whose picture height is fixed from the screen size. Callers replace,
 * append, remove or clear candidates; replacing, clearing and valid removals notify the list,
 * while appends notify only when the list was empty before. Rows are recycled through a holder
 * kept in each row's tag.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.RecognitionSearch;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.NumberFormatUtils;
import com.zalremex.view.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;

public class InnerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RecognitionSearch.CandidateEntity> entities;
	private int imageHeight;

	@Override
	public Object getItem(int i) {
		return getEntity(i);
	}

	public InnerAdapter(Context context) {
		this.context = context;
		entities = new ArrayList<RecognitionSearch.CandidateEntity>();
		DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		float density = metrics.density;
		// Picture height is the screen height minus 338 dp in pixels; at density 2.0 and 1920
		// pixels tall, 1920 - 676 gives 1244.
		this.imageHeight = ((int) (-338.0F * density + metrics.heightPixels));
	}

	public void appendEntities(Collection<RecognitionSearch.CandidateEntity> candidates) {
		if (isEmpty()) {
			this.entities.addAll(candidates);
			notifyDataSetChanged();
		} else {
			this.entities.addAll(candidates);
		}
	}

	public void setEntities(Collection<RecognitionSearch.CandidateEntity> candidates) {
		this.entities.clear();
		this.entities.addAll(candidates);
		notifyDataSetChanged();
	}

	public void clearEntities() {
		this.entities.clear();
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return this.entities.isEmpty();
	}

	public void removeEntity(int position) {
		// Positions that are negative or past the end are ignored without notifying.
		if ((position <= -1) || (position >= this.entities.size()))
			return;
		this.entities.remove(position);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.entities.size();
	}

	public RecognitionSearch.CandidateEntity getEntity(int position) {
		// Returns null when there are no candidates instead of throwing.
		if ((this.entities == null) || (this.entities.size() == 0))
			return null;
		return this.entities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View contentView,
			ViewGroup viewGroup) {
		InnerAdapter.CandidateViewHolder holder = null;
		RecognitionSearch.CandidateEntity entity = getEntity(position);
		// A new row is inflated and its child views looked up once, with the picture height
		// applied; recycled rows reuse the holder from their tag.
		if (null == contentView) {
			contentView = LayoutInflater.from(this.context).inflate(
					R.layout.card_new_item, viewGroup, false);
			holder = new InnerAdapter.CandidateViewHolder();
			holder.portrait = ((RoundedImageView) contentView
					.findViewById(R.id.portrait));
			holder.portrait.getLayoutParams().height = this.imageHeight;
			holder.similarity = ((TextView) contentView
					.findViewById(R.id.txt_similarity));
			holder.sayHiButton = ((TextView) contentView
					.findViewById(R.id.btn_say_hai));
			contentView.setTag(holder);
		} else {
			holder = (InnerAdapter.CandidateViewHolder) contentView
					.getTag();
		}
		ImageLoaderUtil.displayImage(entity.getUser_picture_url(),
				holder.portrait, R.drawable.picture_default_head);
		// The similarity is formatted and wrapped in a red font tag, which Html.fromHtml turns
		// into styled text.
		holder.similarity.setText(Html
				.fromHtml("你与TA的缘分值为 <font color=#ff0000>"
						+ NumberFormatUtils.format(entity
								.getSimilarity()) + "%</font>"));
		return contentView;
	}

	public class CandidateViewHolder {
		public RoundedImageView portrait;
		public TextView similarity;
		public TextView sayHiButton;

		public CandidateViewHolder() {
		}
	}
}
