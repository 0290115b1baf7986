/*
 * The second recovery step. It checks the typed code for the phone stored on the activity, through
 * a CheckVerifyCodeTask with a CheckVerifyCodeCallback, while a loading dialog is up.
 * updateCountdown writes a seconds count onto the countdown button.
 */
package com.zalremex.findpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.task.CheckVerifyCodeTask;
import com.zalremex.utils.DialogUtils;

/**
 * Step 2: the verify code, with the countdown shown on its button.
 */
public class FindPasswordCheckVerifyCode extends FindPasswordStep implements View.OnClickListener {

    private EditText codeEdit;
    private Button countdownButton;

    public FindPasswordCheckVerifyCode(FindPasswordActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void initViews() {
        codeEdit = (EditText) findViewById(R.id.edit_verify_code);
        countdownButton = (Button) findViewById(R.id.btn_countdown);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_check_code).setOnClickListener(this);
    }

    void updateCountdown(int seconds) {
        // With 42 this shows "42秒". The number is written as given, with no check for zero or
        // negatives.
        countdownButton.setText(seconds + "秒");
    }

    @Override
    public void onClick(View v) {
        // The dialog is kept on the activity, where other code holding the activity can close it.
        activity.progressDialog = DialogUtils.createLoadingDialog(context);
        activity.progressDialog.show();
        User user = new User();
        // This is the number stored by onVerifyCodeSent. It is null if that never ran.
        user.setUser_cellphone(activity.phone);
        // The code is trimmed and given to the task's constructor. The user carries only the
        // phone.
        CheckVerifyCodeTask task = new CheckVerifyCodeTask(codeEdit.getText().toString().trim());
        task.setCallback(new CheckVerifyCodeCallback(this));
        task.executeTask(user);
    }
}
