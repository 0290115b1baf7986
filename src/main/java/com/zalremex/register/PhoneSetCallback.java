/*
 * Handles the result of submitting a phone number: the loading dialog is always dismissed. Only on
 * success is the number saved on the activity's registration user and the flow advanced.
 */
package com.zalremex.register;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PhoneSetCallback extends NoOpConsumer<ResultCode> {

    final RegisterPhone phone;
    final String cellphone;

    PhoneSetCallback(RegisterPhone registerPhone, String cellphone){
        this.phone = registerPhone;
        this.cellphone = cellphone;
    }

    @Override
    public void accept(ResultCode value){
        phone.loadingDialog.dismiss();
        if (value == ResultCode.NONE) {
            //成功
            phone.activity.getRegisterUser().setUser_cellphone(cellphone);
            phone.listener.onNext();
        }
    }
}
