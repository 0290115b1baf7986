/*
 * Fills a list view with one row per recognition candidate, showing the candidate's picture, name
 * and a coloured similarity sentence. getView reuses rows through a StarViewHolder kept in the
 * row's tag and then binds the candidate at that position. Each position higher than any seen
 * before gets a slide-up fade-in, tracked by lastAnimatedPosition. Tapping the avatar opens
 * ImagePagerActivity with that one picture URL.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseActivity;
import com.zalremex.data.RecognitionSearch.CandidateEntity;
import com.zalremex.showbigimage.ImagePagerActivity;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.NumberFormatUtils;
import com.zalremex.view.RoundAngleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class StarsListAdapter extends BaseAdapter {
	private  Context context;
	private BaseActivity activity;
	private List<CandidateEntity> candidates=new ArrayList<CandidateEntity>();
	/**
	 * The list is kept by reference, and it must not be null because getCount calls size on it.
	 */
	public StarsListAdapter(Context context,BaseActivity activity,List<CandidateEntity> candidates) {
		super();
		this.context=context;
		this.activity=activity;
		this.candidates=candidates;
	}

	@Override
	public int getCount() {
		return candidates.size();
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
	 * Replaces the list and redraws. lastAnimatedPosition is not reset, so positions that already
	 * animated will not animate again.
	 */
	public  void setCandidates(List<CandidateEntity> candidates) {
		this.candidates = candidates;
		notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		StarViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.stars_item,null);
			holder = new StarViewHolder();
			
			holder.avatar=(RoundAngleImageView)convertView.findViewById(R.id.img_avatar);
			holder.similarity=(TextView)convertView.findViewById(R.id.txt_similar);
			holder.name=(TextView) convertView.findViewById(R.id.txt_user_name);
	         // The holder is stored as the tag so that a reused row skips the findViewById
	         // lookups.
	         convertView.setTag(holder);
		} else {
			holder = (StarViewHolder) convertView.getTag();
		}
		CandidateEntity data=candidates.get(position);
		holder.name.setText(data.getStar_name());
		ImageLoaderUtil.displayImage(data.getStar_picture_url(), holder.avatar, R.drawable.default_avatar);
		Log.i("similar---", data.getSimilarity()+"");
		// Builds HTML in which the name and the similarity percentage, formatted by
		// NumberFormatUtils with a percent sign added, each get their own font colour.
		holder.similarity.setText(Html.fromHtml("你和 <font color=#2ac5c6>"+data.getStar_name()+" </font>的相似度为"+"<font color=#ff0000>"+NumberFormatUtils.format(((CandidateEntity)data).getSimilarity())+"%</font>"));
		
		// A new listener is created on every bind, so it always carries the URL of the candidate
		// now shown.
		holder.avatar.setOnClickListener(new OnAvatarClick(data.getStar_picture_url()));
		animateItem(convertView, position);
		return convertView;
	}
	/**
	 * item动画
	 * 
	 * @param view
	 * @param position
	 */
	private void animateItem(View view, int position) {

		// Only positions beyond the highest one animated so far are animated. For example, after
		// rows 0 to 5 the value is 5, so rebinding row 3 shows it at once while row 6 animates.
		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(100);
			view.setAlpha(0.f);
			// 每个item移动和显示alpha动画
			view.animate().translationY(0).alpha(1.f)
					.setStartDelay(delayEnabled ? (position * 50) : 0)
					.setInterpolator(new DecelerateInterpolator(2.f))
					.setDuration(300)
					.setListener(new StarsAnimEndListener(this)).start();
		}

	}
	 /**
	  * Highest position animated so far; -1 means none has been animated yet.
	  */
	 private int lastAnimatedPosition = -1;
	 private boolean delayEnabled = true;
	 class StarViewHolder {
			RoundAngleImageView avatar;
			TextView name;
			TextView similarity;
		}
	 class OnAvatarClick implements View.OnClickListener{
		 private String url="";
		 public OnAvatarClick(String url
				 ){
			 this.url=url;
		 }
			@Override
			public void onClick(View v) {
				List<String> urls=new ArrayList<String>();
				urls.add(url);
				// Sends a one-element URL list under image_urls and the value 1 under image_index.
				Intent intent = new Intent(context, ImagePagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("image_urls", (Serializable) urls);
				intent.putExtras(bundle);
				intent.putExtra("image_index", 1);
				context.startActivity(intent);
			}
	 }
	
	
}
