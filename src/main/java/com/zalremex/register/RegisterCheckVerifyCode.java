/*
 * The second registration step, with two buttons sharing one onClick. Resend runs
 * VerifyCellPhoneTask and restarts the activity's countdown. Next runs CheckVerifyCodeTask with
 * the typed code. Both show a loading dialog first, kept in loadingDialog where the callbacks
 * given to the tasks can reach it.
 */
package com.zalremex.register;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.task.CheckVerifyCodeTask;
import com.zalremex.task.VerifyCellPhoneTask;
import com.zalremex.utils.DialogUtils;

/**
 * Step 2: the verify code, with a 60 second countdown before it can be sent again.
 */
public class RegisterCheckVerifyCode extends RegisterBaseStep implements View.OnClickListener {

    private EditText codeEdit;
    private Button resendButton;
    Dialog loadingDialog;

    public RegisterCheckVerifyCode(RegisterActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public void initViews() {
        codeEdit = (EditText) findViewById(R.id.edit_verify_code);
        resendButton = (Button) findViewById(R.id.btn_resend);
    }

    @Override
    public void bindListeners() {
        resendButton.setOnClickListener(this);
        findViewById(R.id.btn_next_code).setOnClickListener(this);
    }

    void setCountdown(int seconds) {
        // At 0 the button is enabled and reads 重新获取. At 42 it is disabled and reads 42秒后重新获取.
        resendButton.setEnabled(seconds == 0);
        resendButton.setText(seconds == 0 ? "重新获取" : seconds + "秒后重新获取");
    }

    @Override
    public void onClick(View v) {
        loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
        if (v.getId() == R.id.btn_resend) {
            VerifyCellPhoneTask task = new VerifyCellPhoneTask();
            task.setCallback(new VerifyCodeDismissCallback(this));
            task.executeTask(activity.getRegisterUser());
            // Restarted right after executeTask returns, without waiting for the send result, so
            // the wait restarts even if the send fails.
            activity.startCountdown();
        } else {
            // The typed code is trimmed. The user passed is the shared registration User.
            CheckVerifyCodeTask task = new CheckVerifyCodeTask(codeEdit.getText().toString().trim());
            task.setCallback(new VerifyCodeSuccessCallback(this));
            task.executeTask(activity.getRegisterUser());
        }
    }
}
