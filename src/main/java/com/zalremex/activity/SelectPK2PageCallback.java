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
		// Clears loading whatever the result. A page that came is added and its size recorded,
		// and a size below 9 stops further paging.
		activity.loading = false;
		if (result == ResultCode.NONE) {
			activity.pageSize = activity.pictureList.getPictureList().size();
			activity.pictures.addAll(activity.pictureList.getPictureList());
			activity.pictureAdapter.notifyDataSetChanged();
		}
		activity.pictureGrid.hideFooterView();
	}

}
