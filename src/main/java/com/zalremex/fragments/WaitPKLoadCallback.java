/*
 * Handles the result of a "load more" request for the waiting-PK list by appending the newest page
 * to the fragment's shared list and updating the footer and load-more state from that page's size.
 */
package com.zalremex.fragments;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * Holds a back reference to the fragment and reads and writes its package-visible fields directly,
 * so it must run after those fields are initialised.
 */
class WaitPKLoadCallback extends NoOpConsumer<ResultCode> {
    final WaitPKFragment fragment;

    WaitPKLoadCallback(WaitPKFragment frag) {
        this.fragment = frag;
    }
    @Override
    public void onResult(ResultCode result) {
        // The load-more spinner stops before the result is checked, so it also stops when the
        // result is not NONE.
        fragment.recyclerView.loadMoreComplete();
        if (result == ResultCode.NONE) {
            // pageSize holds only the size of the page just fetched, not the running total, and
            // WaitPKLoadingListener checks it before the next load-more.
            fragment.pageSize = fragment.pkList.getMlists().size();
            fragment.pkDataList.addAll(fragment.pkList.getMlists());
            fragment.adapter.setData(fragment.pkDataList);
            fragment.hasMore = false;
            fragment.footLayout.setVisibility(View.INVISIBLE);
            // With 9 or more items load-more stays enabled; for example, a page of 5 turns it off
            // and a page of 10 keeps it on.
            if (fragment.pageSize < 9) {
                fragment.recyclerView.setLoadingMoreEnabled(false);
            } else {
                fragment.recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }
}
