/*
 * Finishes a comment submission from the pop window. The loading dialog is closed whatever the
 * result. On success the reply state and input are cleared, a toast is shown, and the posted
 * comment is put at the top of the shared list before the adapter is refreshed and the list is
 * focused.
 */
package com.zalremex.popwindow;

import android.widget.Toast;

import com.zalremex.data.PiaoLiuBottleComment;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;

/**
 * 提交评论后的回调
 */
class PostCommentCallback extends NoOpConsumer<ResultCode> {

    final ShowPiaoLiuPingOfManyPopWindow popWindow;
    final PiaoLiuBottleComment comment;

    PostCommentCallback(ShowPiaoLiuPingOfManyPopWindow popWindow, PiaoLiuBottleComment comment) {
        this.popWindow = popWindow;
        this.comment = comment;
    }

    @Override
    public void accept(ResultCode value) {

        if(popWindow.loadingDialog != null){
            popWindow.loadingDialog.dismiss();
        }
        if(value == ResultCode.NONE) { //回复成功

            popWindow.resetReplyState();
            popWindow.commentEdit.setText("");
            ToastUtil.showToast("回复成功", Toast.LENGTH_SHORT);

            //更新回复列表，插入新评论
            popWindow.comments.add(0, comment);
            popWindow.adapter.setComments(popWindow.comments);
            CommonUtil.focusView(popWindow.commentListView);
        }
    }
}
