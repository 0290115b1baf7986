package com.zalremex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.view.roundimageview.RoundedImageView;

class BottleCardViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {
	public TextView title;
	public RoundedImageView image;
	private ItemClickListener listener;

	public BottleCardViewHolder(View paramView,
			ItemClickListener paramItemClickListener) {
		super(paramView);
		this.title = ((TextView) paramView.findViewById(R.id.item_title));
		this.image = ((RoundedImageView) paramView.findViewById(R.id.item_img));
		this.listener = paramItemClickListener;
		// The whole card is clickable; clicks go to onClick below.
		paramView.setOnClickListener(this);
	}

	@Override
	public void onClick(View paramView) {
		// Forwards the view and holder position; clicks are dropped when no listener was given.
		if (this.listener != null)
			this.listener.onItemClick(paramView, getPosition());
	}
}
