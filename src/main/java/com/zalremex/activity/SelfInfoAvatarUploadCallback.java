/*
 * Result consumer for an avatar upload. It always dismisses the dialog. On ResultCode.NONE it
 * shows a short success toast, saves tempUser's avatar through UserUtils and broadcasts
 * com.zalremex.update.user.avatar.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.widget.Toast;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

class SelfInfoAvatarUploadCallback extends NoOpConsumer<ResultCode> {
	
	private SelfInfoActivity1 activity;

	public SelfInfoAvatarUploadCallback(SelfInfoActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		activity.dismissDialog();
		if(result == ResultCode.NONE) {
			ToastUtil.showToast("上传成功",Toast.LENGTH_SHORT);
			// The avatar is saved before the broadcast is sent.
			UserUtils.saveUserAvatar(activity.tempUser.getUser_avatar());
			activity.sendBroadcast(new Intent("com.zalremex.update.user.avatar"));
		}
	}

}
