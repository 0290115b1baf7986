/*
 * RecyclerView holder that caches the row's rounded image and score text and listens for taps on
 * the whole row. Each tap forwards the view and the holder's position to the ItemClickListener,
 * unless that listener is null.
 */
package com.zalremex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.view.roundimageview.RoundedImageView;

class YanZhiXiuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RoundedImageView image;
    TextView scoreText;
    private ItemClickListener listener;

    public YanZhiXiuViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        image = (RoundedImageView) itemView.findViewById(R.id.img);
        scoreText = (TextView) itemView.findViewById(R.id.txt_score);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getPosition());
        }
    }
}
