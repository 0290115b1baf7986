/*
 * Reads the number typed in step one, drops its spaces and checks its format; a bad number only
 * shows a toast, while a good one shows a loading dialog and starts a VerifyCellPhoneTask with a
 * User that carries just that number. The task's result goes to a PhoneSetCallback built with this
 * step and the number. initViews must run before any click, since onClick reads phoneEdit.
 */
package com.zalremex.register;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.task.VerifyCellPhoneTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;

/**
 * Step 1: the phone number, to which the server sends a verify code.
 */
public class RegisterPhone extends RegisterBaseStep implements View.OnClickListener {

    private EditText phoneEdit;
    Dialog loadingDialog;

    public RegisterPhone(RegisterActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btn_next_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every space is removed, so a number typed in groups of digits is checked and sent as one
        // run.
        String cellphone = phoneEdit.getText().toString().replaceAll(" ", "");
        if (!CommonUtil.isPhoneNumber(cellphone)) {
            ToastUtil.showToast("手机号格式不正确");
            return;
        }
        loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
        User user = new User();
        user.setUser_cellphone(cellphone);
        VerifyCellPhoneTask task = new VerifyCellPhoneTask();
        task.setCallback(new PhoneSetCallback(this, cellphone));
        task.executeTask(user);
    }
}
