/*
 * Keeps the image and score views of one grid row in a RecyclerView and sends taps on the whole
 * row to an ItemClickListener, along with the row's position.
 */
package com.zalremex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.view.roundimageview.RoundedImageView;

class PictureGridViewVeiwHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener {
    RoundedImageView image;
    TextView score;
    private ItemClickListener listener;

	public PictureGridViewVeiwHolder(View itemView,ItemClickListener listener) {
        super(itemView);
        image=(RoundedImageView) itemView.findViewById(R.id.img);
        score=(TextView) itemView.findViewById(R.id.txt_score);
        this.listener=listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View src) {
    	// A null listener is allowed; taps are then ignored. The position is read from
    	// getPosition() at click time, not at bind time.
    	if(listener!=null){
    		listener.onItemClick(src, getPosition());
    	}
    }
}
