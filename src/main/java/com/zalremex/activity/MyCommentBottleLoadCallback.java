/*
 * Handles one page of bottle comments for MyCommentBottleFragment. It hides the loading view, then
 * on success appends the page's bottles and reports the full list with the page's count. On
 * failure it moves page back and signals the failure.
 */
package com.zalremex.activity;

import com.zalremex.data.PiaoLiuBottleList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class MyCommentBottleLoadCallback extends NoOpConsumer<ResultCode> {
    final MyCommentBottleFragment fragment;
    final PiaoLiuBottleList list;

    MyCommentBottleLoadCallback(MyCommentBottleFragment myCommentBottleFragment, PiaoLiuBottleList piaoLiuBottleList) {
        this.fragment = myCommentBottleFragment;
        this.list = piaoLiuBottleList;
    }

    @Override
    public void accept(ResultCode resultCode) {
        fragment.hideLoading();
        if (resultCode == ResultCode.NONE) {
            fragment.comments.addAll(list.getBottles());
            // The count is this page's size alone. For example, 4 new bottles after 20 gives
            // onDataLoaded the 24-item list and 4.
            fragment.onDataLoaded(fragment.comments, list.getBottles().size());
        } else {
            // The failed page is asked for again on the next load-more.
            fragment.page--;
            fragment.onLoadFailed();
        }
    }
}
