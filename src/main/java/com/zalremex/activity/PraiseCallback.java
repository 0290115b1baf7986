/*
 * Handles the result of liking a show. On success it records the like locally, updates the icon,
 * and broadcasts the show's id so other screens can update their copies.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

/**
 * 点赞回调
 * 
 */
class PraiseCallback extends NoOpConsumer<ResultCode> {

	final XiuYiXiuCommentActivity activity;

	PraiseCallback(XiuYiXiuCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(ResultCode result) {
		// The dialog is closed on every result, whether the like succeeded or failed.
		activity.dismissDialog();
		if (result == ResultCode.NONE) { // 点赞成功
			activity.xiuChang.setSelfPraise(true);
			ToastUtil.showToast("点赞成功");
			activity.updatePraiseIcon();

			// Receivers match on this action string and read the xiuyixiu_id extra.
			Intent intent = new Intent("com.zalremex.xiuyixiu.praise");
			intent.putExtra("xiuyixiu_id", activity.xiuChang.getXiuyixiu_id());
			activity.sendBroadcast(intent);
		}
	}
}
