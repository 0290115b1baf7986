/*
 * Builds the expression ViewPager step by step through Handler messages: each 'what == 1' message
 * adds one grid page to the activity's views list, and a 'what == 0' message attaches an adapter
 * over that list.
 */
package com.zalremex.activity;

import android.os.Handler;
import android.os.Message;

import com.zalremex.adapter.ExpressionPagerAdapter;

/**
 * 显示表情viewpager
 * 
 */
class ExpressionPageHandler extends Handler {

	final ChatActivity activity;

	ExpressionPageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.expressionViewpager.setAdapter(new ExpressionPagerAdapter(
					activity.views));
			break;
		case 1:
			// msg.obj must be an Integer page index; any other type makes this cast throw.
			activity.views.add(activity.getGridChildView((Integer) msg.obj));
			break;
		}

	}
}
