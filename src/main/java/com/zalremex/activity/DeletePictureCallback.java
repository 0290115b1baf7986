/*
 * Reacts to a picture delete request: the dialog is dismissed for any code, and only on NONE a
 * broadcast carrying the picture id is sent, a toast shown and the activity finished.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

class DeletePictureCallback  extends NoOpConsumer<ResultCode> {

    final PictureCommentActivity owner;
    DeletePictureCallback(PictureCommentActivity activity){owner = activity;}
    @Override
    public void onResult(ResultCode code) {
        owner.dismissDialog();
        if(code == ResultCode.NONE){
            // sourceType 1 selects the user_info action; any other value uses the plain
            // del_picture action, both with the same picture_id extra.
            if(owner.sourceType == 1){
                owner.sendBroadcast(new Intent("com.zalremex.del_picture.user_info").
                        putExtra("picture_id", owner.picture.getPicture_id()));
            }else {
                owner.sendBroadcast(new Intent("com.zalremex.del_picture").
                        putExtra("picture_id", owner.picture.getPicture_id()));
            }
            ToastUtil.showToast("删除成功");
            owner.finishThisActivity();
        }
    }
}
