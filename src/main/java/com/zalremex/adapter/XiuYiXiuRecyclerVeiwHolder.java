/*
 * Holds the views of one feed entry in a RecyclerView (image, text, time, user name, avatar, image
 * grid, and the comment and praise buttons) and reports taps on the whole entry to an
 * ItemClickListener.
 */
package com.zalremex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.interfaces.ItemClickListener;
import com.zalremex.view.ExpandGridView;
import com.zalremex.view.roundimageview.RoundedImageView;

class XiuYiXiuRecyclerVeiwHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener {
    RoundedImageView image;
    TextView content;
    TextView time;
    TextView userName;
    ImageView avatar;
    ExpandGridView imageGrid;
    TextView commentButton;
    TextView priseButton;
    
    
    ItemClickListener listener;
	public XiuYiXiuRecyclerVeiwHolder(View itemView,ItemClickListener listener) {
        super(itemView);
        image=(RoundedImageView) itemView.findViewById(R.id.img);
        content=(TextView) itemView.findViewById(R.id.txt_content);
        time=(TextView) itemView.findViewById(R.id.txt_time);
        userName=(TextView) itemView.findViewById(R.id.txt_user_name);
        avatar=(ImageView) itemView.findViewById(R.id.img_avatar);
        imageGrid=(ExpandGridView)itemView.findViewById(R.id.imgGridview);
        commentButton=(TextView)itemView.findViewById(R.id.btn_comment);
        priseButton=(TextView)itemView.findViewById(R.id.btn_prise);
        
        this.listener=listener;
        // Only the root view gets this click listener. The comment and praise buttons and the
        // avatar get none here, so taps on them are handled elsewhere or not at all.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View src) {
    	if(listener!=null){
    		// The position reported is one less than getPosition(). For example, the entry at
    		// position 3 is reported as 2, and the entry at position 0 as -1, so listeners must
    		// accept that offset.
    		listener.onItemClick(src, getPosition()-1);
    	}
    }
}
