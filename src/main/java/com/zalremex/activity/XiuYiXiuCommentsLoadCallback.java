/*
 * Adds a loaded page of XiuYiXiu comments to the activity's list, passes it to the adapter, and
 * shows or hides the "load more" footer based on the page size. The callback holds the same
 * XiuYiXiuCommentsList that the request fills, so the page is read from it here.
 */
package com.zalremex.activity;

import android.view.View;

import com.zalremex.data.XiuYiXiuCommentsList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class XiuYiXiuCommentsLoadCallback extends NoOpConsumer<ResultCode> {
    final XiuYiXiuCommentActivity owner;
    final XiuYiXiuCommentsList commentsList;

    XiuYiXiuCommentsLoadCallback(XiuYiXiuCommentActivity activity, XiuYiXiuCommentsList commentsList) {
        owner = activity;
        this.commentsList = commentsList;
    }

    @Override
    public void onResult(ResultCode result) {
        // A result other than NONE leaves the list and the footer as they were.
        if (result == ResultCode.NONE) {//将请求到的评论数据加入当前列表，并通知页面数据更新
            owner.comments.addAll(commentsList.getComments());
            owner.commentAdapter.setComments(owner.comments);
            owner.updateCommentLayout();
            // A full page of exactly 20 is taken to mean more may follow: 20 comments show the
            // "加载更多" footer, and 12 hide it.
            if (commentsList.getComments().size() == 20) {
                owner.footerLayout.setVisibility(View.VISIBLE);
                owner.footerProgress.setVisibility(View.GONE);
                owner.footerText.setText("加载更多");
            } else {
                owner.footerLayout.setVisibility(View.GONE);
            }
        }
    }
}
