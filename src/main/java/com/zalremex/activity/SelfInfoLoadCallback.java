/*
 * Reacts to SelfInfoActivity's user load. It reads the loaded user from activity.userInfo and then
 * either fills the three counts in activity.infoView or shows a load-failure toast.
 */
package com.zalremex.activity;

import com.zalremex.data.User;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

/**
 * The old profile screen's user load: fills the counts, as UserInfoLoadCallback does for
 * UserInfoFragment.
 */
class SelfInfoLoadCallback extends NoOpConsumer<ResultCode> {
	final SelfInfoActivity activity;

	SelfInfoLoadCallback(SelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(ResultCode result) {
		// Any other result code does nothing here, not even a toast.
		if (result == ResultCode.NONE) {
			User user = activity.userInfo.getUser();
			if (user == null) {
				ToastUtil.showToast("加载失败");
			} else {
				activity.infoView.updateCounts(user.getGuanzhu_count(), user.getMy_guanzhu_count(),
						user.getReceive_flower_count());
			}
		}
	}
}
