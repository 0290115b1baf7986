/*
 * Click handler that opens a user's profile. It opens the logged-in user's own page when the id
 * matches, and otherwise opens another user's page with the id, name and avatar as extras.
 */
package com.zalremex.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalremex.activity.SelfInfoActivity1;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;

public class OnAvatarClick implements View.OnClickListener {

	private Context context;
	private int userId;
	private String userName = "";
	private String userAvatar;

	public OnAvatarClick(int userId, String userName, String userAvatar,
			Context context) {
		this.userId = userId;
		this.context = context;
		this.userAvatar = userAvatar;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		// Negative ids are ignored.
		if (userId < 0) {
			return;
		} else {
			// Nothing opens unless the login check returns true.
			if (CommonUtil.checkLoginOrRedirect(context)) {
				Intent i = new Intent();
				// Example: if userId 5 equals the current user's id, only user_id is added and
				// SelfInfoActivity1 opens.
				if (userId == UserUtils.getUserId())
					i.setClass(context, SelfInfoActivity1.class).putExtra("user_id", userId);
				else {
					i.setClass(context, UserInfo1Activity.class)
							.putExtra("user_id", userId)
							.putExtra("user_name", userName)
							.putExtra("user_avatar", userAvatar);
				}
				context.startActivity(i);
				CommonUtil.doNothing(context);
			}

		}
	}

}
