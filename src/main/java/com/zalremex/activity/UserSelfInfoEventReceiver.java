/*
 * Calls refreshNickName on the fragment for every broadcast it receives, whatever the action. What
 * it reacts to is therefore set by the filter it is registered with.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * My profile page shows a nick name changed on UpDateUserNameActivity.
 */
class UserSelfInfoEventReceiver extends BroadcastReceiver {
	final UserSelfInfoFragment owner;

	UserSelfInfoEventReceiver(UserSelfInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshNickName();
	}
}
