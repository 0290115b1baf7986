/*
 * Finishes one page request for the thrown-bottle list: loading is hidden either way, then success
 * appends the page to the fragment's list and failure rolls back the page counter.
 */
package com.zalremex.activity.imagefactory;

import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class BottleListCallback extends NoOpConsumer<ResultCode> {
	final MyThrowBottleFragment fragment;
	final PiaoLiuBottleList list;

	BottleListCallback(MyThrowBottleFragment fragment,
			PiaoLiuBottleList list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void onResult(ResultCode resultCode) {
		this.fragment.hideLoading();
		if (resultCode == ResultCode.NONE) {
			this.fragment.bottles.addAll(this.list.getBottles());
			// Passes the whole accumulated list plus only this page's count, e.g. 10 held and 5
			// new gives 15 items and 5.
			this.fragment.onDataLoaded(this.fragment.bottles, this.list.getBottles()
					.size());
		} else {
			// The failed page is asked for again on the next load-more.
			this.fragment.page--;
			this.fragment.onLoadFailed();
		}
	}
}
