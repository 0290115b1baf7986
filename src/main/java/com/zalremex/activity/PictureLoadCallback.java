/*
 * A callback for one page of pictures on the profile screen. It always clears the loading flag and
 * hides the grid footer. Only on ResultCode.NONE does it append activity.pictureList's pictures to
 * the grid.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * A page of the old profile screen's pictures: appended to the grid, and the next page may load.
 */
class PictureLoadCallback extends NoOpConsumer<ResultCode> {
	final SelfInfoActivity activity;

	PictureLoadCallback(SelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(ResultCode result) {
		// The flag is cleared even on failure, so another page request can be made afterwards.
		activity.loading = false;
		activity.yanzhiController.setFootVisible(false);
		if (result == ResultCode.NONE) {
			activity.yanzhiController.appendPictures(activity.pictureList.getPictureList());
		}
	}
}
