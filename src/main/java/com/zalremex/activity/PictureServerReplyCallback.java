/*
 * Handles a reply post result for PictureServerCommentActivity: the loading dialog is dismissed
 * for any code, and on NONE the input is cleared, a toast shown and the reply inserted at the head
 * of the comments.
 */
package com.zalremex.activity;

import android.widget.Toast;

import com.zalremex.data.Comment;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

class PictureServerReplyCallback extends  NoOpConsumer<ResultCode> {
    final PictureServerCommentActivity owner;
    final Comment comment;
    PictureServerReplyCallback(PictureServerCommentActivity activity, Comment reply){owner = activity; comment = reply;}
    @Override
    public void onResult(ResultCode code) {
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        if(code == ResultCode.NONE){
            owner.commentEdit.setText("");
            ToastUtil.showToast("回复成功",Toast.LENGTH_SHORT);
            // Index 0 puts the reply above older comments before the adapter is notified.
            owner.commentList.add(0,comment);
            owner.commentAdapter.notifyDataSetChanged();
            owner.refreshComments();
        }
    }
}
