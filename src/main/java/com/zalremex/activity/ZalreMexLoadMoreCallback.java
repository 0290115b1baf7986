/*
 * Finishes a load-more request of ZalreMexFragment by closing the dialog, appending the new page
 * on success, and hiding the grid footer. It works on the fragment's fields directly and keeps no
 * state of its own; a failure changes no list data.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class ZalreMexLoadMoreCallback extends NoOpConsumer<ResultCode>{

	private ZalreMexFragment fragment;

	public ZalreMexLoadMoreCallback(ZalreMexFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(ResultCode result) {
		// The progress dialog may be absent, and null is skipped.
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		// Appends only a page that came, then clears isLoadingMore so the next load can start.
		if (result == ResultCode.NONE) {
			fragment.pictures.addAll(fragment.pictureList.getPictureList());
			fragment.pictureAdapter.notifyDataSetChanged();
		}
		fragment.isLoadingMore = false;
		fragment.gridView.hideFooterView();
	}

}
