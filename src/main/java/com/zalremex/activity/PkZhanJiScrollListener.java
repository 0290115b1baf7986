/*
 * Pages the record list of PKZhanJiActivity: image loading pauses while scrolling; when the list
 * stops on its last row with no load running, the next page is requested, and PkZhanJiLoadCallback
 * clears isLoadingMore afterwards.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.AbsListView;

import com.zalremex.utils.ImageLoaderUtil;

class PkZhanJiScrollListener implements AbsListView.OnScrollListener {
    final PKZhanJiActivity owner;
    PkZhanJiScrollListener(PKZhanJiActivity activity){owner = activity;}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoaderUtil.resumeLoader();
                owner.adapter.notifyDataSetChanged();
                // Both must hold: the last visible index equals count - 1, for example row 29 of
                // 30, and no load is in flight.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !owner.isLoadingMore) {
                    // A load_more_count under 9 is taken as the last page, so nothing is
                    // requested.
                    if(owner.pkList.getLoad_more_count() >= 9) {
                        owner.footLayout.setVisibility(View.VISIBLE);
                        owner.listView.setSelection(owner.listView.getCount() - 1);
                        // isLoadingMore is set before loadPage so another idle event cannot start
                        // a second load; page is raised first, for example from 1 to 2, and that
                        // value is requested.
                        owner.isLoadingMore = true;
                        ++owner.page;
                        owner.loadPage(owner.page);
                    }
                }
                break;
            default:
                ImageLoaderUtil.pauseLoader();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
