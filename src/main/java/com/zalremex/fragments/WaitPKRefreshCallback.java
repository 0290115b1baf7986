/*
 * Handles the result of a full reload by resetting the paging state, closing the refresh header
 * and loading dialog, and, on success, replacing the shared list with the fresh page.
 */
package com.zalremex.fragments;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class WaitPKRefreshCallback extends NoOpConsumer<ResultCode> {
    final WaitPKFragment fragment;

    WaitPKRefreshCallback(WaitPKFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onResult(ResultCode code) {
        // Set whatever the result, so onLoadMore's ">= 9" check passes after any refresh.
        fragment.pageSize = 10;
        fragment.refreshLayout.refreshComplete();
        // loadingDialog may be null when the refresh came from a pull rather than from a call that
        // showed the dialog.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (code == ResultCode.NONE) {
            fragment.pkDataList.clear();
            // The list was just cleared, so inserting at index 0 puts the fresh page in order.
            fragment.pkDataList.addAll(0,fragment.pkList.getMlists());
            fragment.adapter.setData(fragment.pkDataList);
        }
    }
}
