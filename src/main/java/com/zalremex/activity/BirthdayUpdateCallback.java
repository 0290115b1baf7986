/*
 * Closes the owner's loading dialog whatever the result. Only on ResultCode.NONE does it show a
 * toast and copy the birthday already set on owner.user into local storage.
 */
package com.zalremex.activity;

import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

/**
 * Birthday saved from the old profile screen: on success it is kept locally too.
 */
class BirthdayUpdateCallback extends NoOpConsumer<ResultCode> {
	final UserSelfInfoInfoView owner;

	BirthdayUpdateCallback(UserSelfInfoInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void accept(ResultCode result) {
		owner.loadingDialog.dismiss();
		if (result == ResultCode.NONE) {
			ToastUtil.showToast("修改成功", Toast.LENGTH_SHORT);
			UserUtils.saveUserBirthday(owner.user.getUser_birthday());
		}
	}
}
