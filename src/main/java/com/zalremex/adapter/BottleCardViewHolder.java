/*
 * Holds the title and image views of one bottle card and reports clicks on the whole card, with
 * the holder's position, to a listener.
 */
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

	public BottleCardViewHolder(View view,
			ItemClickListener listener) {
		super(view);
		this.title = ((TextView) view.findViewById(R.id.item_title));
		this.image = ((RoundedImageView) view.findViewById(R.id.item_img));
		this.listener = listener;
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// With no listener set the click is ignored.
		if (this.listener != null)
			this.listener.onItemClick(view, getPosition());
	}
}
