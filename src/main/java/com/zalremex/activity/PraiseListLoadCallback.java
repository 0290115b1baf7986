package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * 加载点赞列表回调
 * 
 */
class PraiseListLoadCallback extends NoOpConsumer<ResultCode> {

	final XiuYiXiuPraiseListActivity activity;

	PraiseListLoadCallback(XiuYiXiuPraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(ResultCode result) {
		activity.dismissDialog();
		// loading and the footer are reset on every result, so after a failure the scroll listener
		// asks for the failed page again.
		activity.loading = false;
		activity.footerLayout.setVisibility(View.INVISIBLE);
		if (result == ResultCode.NONE) { // 加载成功
			// 加载数据
			activity.praises.addAll(activity.praisesRequest.getPraises());
			activity.praiseAdapter.notifyDataSetChanged();
		} else if (activity.page > 1) {
			activity.page--;
		}
	}
}
