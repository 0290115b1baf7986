/*
 * Item click listener for the received-flower list. It opens UserInfo1Activity for the user behind
 * the tapped order, passing that user's id, name and avatar as extras.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalremex.utils.CommonUtil;

class ReciveFlowerDetailItemClickListener implements AdapterView.OnItemClickListener {

	private ReciveFlowerDetailActivity activity;

	public ReciveFlowerDetailItemClickListener(
			ReciveFlowerDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes flowerOrders directly, so the list must show those orders one-to-one,
		// with no header row shifting the index.
		Intent intent = new Intent();
		intent.setClass(activity, UserInfo1Activity.class)
				.putExtra("user_id",
						activity.flowerOrders.get(position).getUser().getUser_id())
				.putExtra("user_name",
						activity.flowerOrders.get(position).getUser().getUser_name())
				.putExtra("user_avatar",
						activity.flowerOrders.get(position).getUser().getUser_avatar());
		activity.startActivity(intent);
		CommonUtil.doNothing(activity);
	}

}
