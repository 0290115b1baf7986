/*
 * Handles the result of saving the user's birthday: the dialog is dismissed whatever the result,
 * and on ResultCode.NONE a success toast is shown and the birthday held in owner.user is stored
 * through UserUtils.
 */
package com.zalremex.activity;

import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

class UserSelfInfoBirthdaySaveCallback extends NoOpConsumer<ResultCode> {
    final UserSelfInfoFragment owner;

    UserSelfInfoBirthdaySaveCallback(UserSelfInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        // Any result other than NONE only closes the dialog, so nothing is stored locally for a
        // failed save.
        if (result == ResultCode.NONE) {
            ToastUtil.showToast("修改成功", Toast.LENGTH_SHORT);
            // 保存用户出生日期
            UserUtils.saveUserBirthday(owner.user.getUser_birthday());
        }
    }
}
