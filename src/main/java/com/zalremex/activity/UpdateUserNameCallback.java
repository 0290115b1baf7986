/*
 * Handles the result of a user name change. It dismisses the loading dialog if present, and on
 * NONE shows a toast, saves the new name locally, broadcasts the update action and closes the
 * activity. Other codes leave the activity open.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.widget.Toast;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

final class UpdateUserNameCallback extends NoOpConsumer<ResultCode> {
    final UpDateUserNameActivity activity;
    /**
     * The new name, which is written to UserUtils only after a NONE result.
     */
    final String name;

    UpdateUserNameCallback(UpDateUserNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (resultCode == ResultCode.NONE) {
            // The new name is stored locally before the broadcast, so receivers of
            // com.zalremex.update.user.name can read it.
            ToastUtil.showToast("操作成功", Toast.LENGTH_SHORT);
            UserUtils.setUserName(name);
            Intent intent = new Intent("com.zalremex.update.user.name");
            activity.sendBroadcast(intent);
            activity.finishThisActivity();
        }
    }
}
