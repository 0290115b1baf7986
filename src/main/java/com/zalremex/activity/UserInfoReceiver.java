/*
 * Reacts to two broadcasts for SelfInfoActivity. The name-update action refreshes the nick name in
 * infoView, and any other action is taken as a picture removal for yanzhiController.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The old profile screen follows a new nick name and drops a deleted picture.
 */
class UserInfoReceiver extends BroadcastReceiver {
	final SelfInfoActivity activity;

	UserInfoReceiver(SelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zalremex.update.user.name".equals(intent.getAction())) {
			activity.infoView.refreshNickName();
		} else {
			// A missing picture_id extra arrives as -1.
			activity.yanzhiController.removePicture(intent.getIntExtra("picture_id", -1));
		}
	}
}
