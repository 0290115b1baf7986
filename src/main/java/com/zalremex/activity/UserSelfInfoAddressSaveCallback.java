/*
 * Handles the result of saving the user's address: the progress dialog closes for every result,
 * and only on ResultCode.NONE a success toast is shown and owner.user's address is stored through
 * UserUtils.
 */
package com.zalremex.activity;

import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

class UserSelfInfoAddressSaveCallback extends NoOpConsumer<ResultCode> {
    final UserSelfInfoFragment owner;

    UserSelfInfoAddressSaveCallback(UserSelfInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        if (owner.dialog != null) {//更新用户资料地址，并更新用户数据
            owner.dialog.dismiss();
        }
        if (result == ResultCode.NONE) {
            ToastUtil.showToast("修改成功", Toast.LENGTH_SHORT);
            // Saves the address already set on owner.user before the request, so the stored value
            // matches what was sent.
            UserUtils.saveUserAddress(owner.user.getUser_address());
        }
    }
}
