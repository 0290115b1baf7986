/*
 * The last recovery step. It requires two equal, non-empty password entries, then runs
 * ChangePasswordTask with a SetPasswordCallback under a loading dialog. The task gets a User
 * holding the recovered phone and the new password.
 */
package com.zalremex.findpassword;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.task.ChangePasswordTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;

/**
 * Step 3: the new password, typed twice.
 */
public class FindPasswordSetPassword extends FindPasswordStep implements View.OnClickListener {

    private EditText passwordEdit, againPasswordEdit;
    Dialog progressDialog;

    public FindPasswordSetPassword(FindPasswordActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void initViews() {
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        againPasswordEdit = (EditText) findViewById(R.id.edit_again_password);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_set_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        // Nothing is trimmed, so spaces count. An empty password gets the same mismatch toast as
        // two differing entries.
        if (password.length() == 0 || !password.equals(againPasswordEdit.getText().toString())) {
            ToastUtil.showToast("两次输入的密码不一致");
            return;
        }
        progressDialog = DialogUtils.createLoadingDialog(context);
        progressDialog.show();
        User user = new User();
        // The phone stored on the activity earlier in the flow. Only phone and password are set on
        // this User.
        user.setUser_cellphone(activity.phone);
        user.setUser_password(password);
        ChangePasswordTask task = new ChangePasswordTask();
        task.setCallback(new SetPasswordCallback(this));
        task.executeTask(user);
    }
}
