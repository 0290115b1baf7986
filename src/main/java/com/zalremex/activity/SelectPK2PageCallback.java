package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class SelectPK2PageCallback extends NoOpConsumer<ResultCode>{

	private SelectPK2PictureActivity activity;

	public SelectPK2PageCallback(SelectPK2PictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		// Runs whatever the result. It clears loading and records this page's size, and a size
		// below 9 stops further paging.
		activity.loading = false;
		activity.pageSize = activity.pictureList.getPictureList().size();
		activity.pictures.addAll(activity.pictureList.getPictureList());
		activity.pictureAdapter.notifyDataSetChanged();
		activity.pictureGrid.hideFooterView();
	}

}
