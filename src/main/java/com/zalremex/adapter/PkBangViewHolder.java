/*
 * Keeps the image and result-text views of one RecyclerView row and reports taps on the whole row
 * to an ItemClickListener, along with the row's position.
 */
package com.zalremex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.view.roundimageview.RoundedImageView;

class PkBangViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener {
	RoundedImageView image;
	TextView pkResult;
	private ItemClickListener listener;

	public PkBangViewHolder(View itemView,ItemClickListener listener) {
        super(itemView);
        image=(RoundedImageView) itemView.findViewById(R.id.img);
        pkResult= (TextView) itemView.findViewById(R.id.txt_pk_result);
        this.listener=listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View src) {
    	// Taps are dropped when no listener was given. Otherwise the position sent is
    	// getPosition() as it stands at the moment of the click.
    	if(listener!=null){
    		listener.onItemClick(src, getPosition());
    	}
    }
}
