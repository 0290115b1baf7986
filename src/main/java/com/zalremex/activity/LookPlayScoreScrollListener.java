/*
 * Starts the next page load in LookPlayScoreActivity when the score list changes scroll state
 * while its last row is visible.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.AbsListView;

class LookPlayScoreScrollListener implements AbsListView.OnScrollListener {
    final LookPlayScoreActivity activity;

    LookPlayScoreScrollListener(LookPlayScoreActivity lookPlayScoreActivity) {
        this.activity = lookPlayScoreActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //判断滑动到了底部：最后一个可见条目的位置==getCount()-1
        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && !activity.isLoading && activity.pictureScoreUserList.getLoad_more_count() >= 9) {
            activity.footLayout.setVisibility(View.VISIBLE);
            // isLoading is set before loadScores so that repeated scroll events cannot start a
            // second request. The load callback clears it and hides the footer.
            activity.isLoading = true;
            activity.loadScores(++activity.currentPage);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
