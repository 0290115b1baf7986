package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

class SelectPK2LoadCallback extends NoOpConsumer<ResultCode> {

	private SelectPK2PictureActivity activity;

	public SelectPK2LoadCallback(SelectPK2PictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		activity.dismissDialog();
		if(result == ResultCode.NONE) {
			// Appends the first page. The empty check runs on the total after appending, so the
			// toast fires only when pictures holds just the blank camera tile.
			activity.pictures.addAll(activity.pictureList.getPictureList());
			activity.pictureAdapter.notifyDataSetChanged();
			if(activity.pictures.size() <= 1){
				ToastUtil.showToast("先上传一张照片再来PK吧");
			}
		}
	}

}
