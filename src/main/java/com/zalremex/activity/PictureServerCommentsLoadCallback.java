/*
 * Appends a loaded comment page to PictureServerCommentActivity on NONE, updates the adapter,
 * redraws the comment area and shows or hides the load-more row by page size.
 */
package com.zalremex.activity;

import android.view.View;

import com.zalremex.data.PictureCommentsList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureServerCommentsLoadCallback extends NoOpConsumer<ResultCode> {
    final PictureServerCommentActivity owner;
    final  PictureCommentsList commentsList;
    PictureServerCommentsLoadCallback(PictureServerCommentActivity activity,PictureCommentsList list){owner = activity; commentsList =list;}
    @Override
    public void onResult(ResultCode code) {
        if(code == ResultCode.NONE){
            // Pages are appended, not replaced, so handling the same list twice shows its comments
            // twice.
            owner.commentList.addAll(commentsList.getLists());
            owner.commentAdapter.updateData(owner.commentList);
            owner.refreshComments();
            // Exactly 20 shows the load-more row ready for another tap; 19 or fewer hides it.
            if(commentsList.getLists().size() == 20){
                owner.loadMoreLayout.setVisibility(View.VISIBLE);
                owner.loadingProgress.setVisibility(View.GONE);
                owner.loadMoreText.setText("加载更多");
            }else{
                owner.loadMoreLayout.setVisibility(View.GONE);
            }
        }
    }
}
