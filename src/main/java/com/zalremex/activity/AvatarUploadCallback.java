/*
 * Closes the loading dialog on every result. Only ResultCode.NONE counts as success: it saves the
 * avatar held on activity.user locally and broadcasts the avatar-update action, which
 * MainActivity's receiver also listens for.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

/**
 * Avatar uploaded from the old profile screen: on success the uploaded address is kept and
 * announced, as SelfInfoAvatarUploadCallback does for SelfInfoActivity1.
 */
class AvatarUploadCallback extends NoOpConsumer<ResultCode> {
	final SelfInfoActivity activity;

	AvatarUploadCallback(SelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(ResultCode result) {
		activity.loadingDialog.dismiss();
		if (result == ResultCode.NONE) {
			ToastUtil.showToast("上传成功", Toast.LENGTH_SHORT);
			UserUtils.saveUserAvatar(activity.user.getUser_avatar());
			activity.sendBroadcast(new Intent("com.zalremex.update.user.avatar"));
		}
	}
}
