/*
 * Applies a finished comment-page load to the dialog in the same way as for the pop window. A
 * successful load appends the page to the dialog's shared comment list and sets the whole list on
 * the adapter again, while a failure steps the dialog's page counter back.
 */
package com.zalremex.popwindow;

import android.view.View;

import com.zalremex.data.PiaoLiuBottleCommentsList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * 评论列表加载完成后的回调
 */
class PiaoLiuDialogLoadCallback extends NoOpConsumer<ResultCode> {
    
    final ShowPiaoLiuPingOfManyDialog dialog;
    final PiaoLiuBottleCommentsList commentsList;

    PiaoLiuDialogLoadCallback(ShowPiaoLiuPingOfManyDialog dialog, PiaoLiuBottleCommentsList piaoLiuBottleCommentsList) {
        this.dialog = dialog;
        this.commentsList = piaoLiuBottleCommentsList;
    }

    @Override
    public void accept(ResultCode value){
        if(value == ResultCode.NONE){
            dialog.comments.addAll(commentsList.getPiaoLiuBottleComments());
            dialog.adapter.setComments(dialog.comments);

            // A page of exactly 20 comments counts as full, so the footer offers loading more; any
            // smaller count, including 0, means the end was reached.
            if(commentsList.getPiaoLiuBottleComments().size() == 20) {
                //底部有更多评论，显示加载更多
                dialog.footerLayout.setVisibility(View.VISIBLE);
                // The spinner is hidden because this load has finished, leaving only the load-more
                // text.
                dialog.footerProgress.setVisibility(View.GONE);
                dialog.footerText.setText("加载更多");

            } else{
                //已加载完
                dialog.footerLayout.setVisibility(View.GONE);
            }
        } else if (dialog.page > 1) {
            // A failed load-more steps the page back, so the next tap asks for this page again.
            dialog.page--;
        }
    }
}
