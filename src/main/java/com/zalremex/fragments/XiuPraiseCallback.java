/*
 * Applies a praise result to XiuFragment's list. On ResultCode.NONE, the item at the stored
 * position is marked as praised by the user and its count goes up by one; any other code only
 * hides the loading view.
 */
package com.zalremex.fragments;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class XiuPraiseCallback extends NoOpConsumer<ResultCode> {

    final XiuFragment fragment;
    final int position;

    XiuPraiseCallback(XiuFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(ResultCode resultCode) {
        fragment.hideLoading();
        if (resultCode == ResultCode.NONE) {
            fragment.xiuList.get(position).setSelfPraise(true);
            fragment.xiuList.get(position).setPraise_count(fragment.xiuList.get(position).getPraise_count() + 1);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
