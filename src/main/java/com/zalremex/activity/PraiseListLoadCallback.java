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
		// On failure loading stays true and the footer stays visible, so the scroll listener
		// requests no further page.
		if (result == ResultCode.NONE) { // 加载成功
			activity.loading = false;
			activity.footerLayout.setVisibility(View.INVISIBLE);

			// 加载数据
			activity.praises.addAll(activity.praisesRequest.getPraises());
			activity.praiseAdapter.notifyDataSetChanged();
		}
	}
}
