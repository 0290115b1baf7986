/*
 * Applies a finished comment-page load to the pop window, whose list, adapter, footer views and
 * page counter this callback changes directly. Success appends the page to the shared list and
 * hands the whole list back to the adapter; failure rolls the page counter back.
 */
package com.zalremex.popwindow;

import android.view.View;

import com.zalremex.data.PiaoLiuBottleCommentsList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * 评论列表加载完成后的回调
 */
class LoadCommentsCallback extends NoOpConsumer<ResultCode> {
    final ShowPiaoLiuPingOfManyPopWindow popWindow;
    final PiaoLiuBottleCommentsList commentsList;

    LoadCommentsCallback(ShowPiaoLiuPingOfManyPopWindow popWindow, PiaoLiuBottleCommentsList commentsList) {
        this.popWindow = popWindow;
        this.commentsList = commentsList;
    }

    @Override
    public void accept(ResultCode value) {
        if (value == ResultCode.NONE) {
            popWindow.comments.addAll(commentsList.getPiaoLiuBottleComments());
            popWindow.adapter.setComments(popWindow.comments);
            // Exactly 20 items is read as a full page, so more may exist: 20 shows the load-more
            // footer, while 13 or 0 hides it.
            if (commentsList.getPiaoLiuBottleComments().size() == 20) {
                //底部有更多评论，显示加载更多
                popWindow.footerLayout.setVisibility(View.VISIBLE);
                popWindow.footerProgress.setVisibility(View.GONE);
                popWindow.footerText.setText("加载更多");
            } else {
                //已加载完
                popWindow.footerLayout.setVisibility(View.GONE);
            }
        } else if (popWindow.page > 1) {
            // A failed load-more steps the page back, so the next tap asks for this page again.
            popWindow.page--;
        }
    }
}
