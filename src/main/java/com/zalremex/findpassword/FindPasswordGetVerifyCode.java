/*
 * The first recovery step. It validates the typed phone number, and on success runs
 * VerifyFindPasswordCellPhoneTask with a loading dialog up and a GetVerifyCodeCallback. Invalid
 * input stops with a toast and sends nothing.
 */
package com.zalremex.findpassword;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.task.VerifyFindPasswordCellPhoneTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;

/**
 * Step 1: the registered phone number, to which the server sends a verify code.
 */
public class FindPasswordGetVerifyCode extends FindPasswordStep implements View.OnClickListener {

    private EditText phoneEdit;
    Dialog progressDialog;

    public FindPasswordGetVerifyCode(FindPasswordActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_get_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only plain spaces are removed, so "123 4567" becomes "1234567". Dashes and other
        // separators stay and reach the format check.
        String phone = phoneEdit.getText().toString().replaceAll(" ", "");
        if (!CommonUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast("手机号格式不正确");
            return;
        }
        progressDialog = DialogUtils.createLoadingDialog(context);
        progressDialog.show();
        User user = new User();
        user.setUser_cellphone(phone);
        VerifyFindPasswordCellPhoneTask task = new VerifyFindPasswordCellPhoneTask();
        // The cleaned phone goes to the callback as well as to the task's user, so the result
        // handler has it without reading the edit box again.
        task.setCallback(new GetVerifyCodeCallback(this, phone));
        task.executeTask(user);
    }
}
