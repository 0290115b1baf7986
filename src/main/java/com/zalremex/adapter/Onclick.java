/*
 * Click handler for one XiuChang item that branches on the clicked view's id: img passes the
 * item's first image URL to CommonUtil.showSingleImage, btn_prise reports the item position to the
 * listener if one is set, and any other id does nothing.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.View;

import com.zalremex.R;
import com.zalremex.data.XiuChang;
import com.zalremex.utils.CommonUtil;

 class Onclick implements View.OnClickListener {
	private int position;
	private XiuChang item;
	private XiuChangAdapter.ItemActionListener listener;
	private Context context;

	public Onclick(XiuChang item, int position, Context context, XiuChangAdapter.ItemActionListener listener) {
		this.item = item;
		this.position = position;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.img:
			// The item needs at least one image, since index 0 is read.
			CommonUtil.showSingleImage(
					this.item.getImages().get(0).getImg_url(),
					this.context);
			return;
		case R.id.btn_prise:
			if (this.listener != null)
				this.listener.onPositionClick(this.position);
			return;
		}
	}
}
