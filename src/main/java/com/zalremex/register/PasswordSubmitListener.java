/*
 * Click handler for the registration password step. It reads the step's two edits and writes the
 * password into the User the activity shares. It then shows a loading dialog stored on the step
 * and calls submitRegister.
 */
package com.zalremex.register;

import android.view.View;

import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;

/**
 * Step 4's submit button: both passwords must match, then the account is registered.
 */
class PasswordSubmitListener implements View.OnClickListener {

    final RegisterPasswordStep step;

    PasswordSubmitListener(RegisterPasswordStep step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        String password = step.passwordEdit.getText().toString();
        // Nothing is trimmed, and two empty entries are equal, so they pass.
        if (!password.equals(step.againPasswordEdit.getText().toString())) {
            ToastUtil.showToast("两次输入的密码不一致");
            return;
        }
        // The shared User is filled by the earlier steps too, so it holds their values when
        // submitRegister runs.
        step.activity.getRegisterUser().setUser_password(password);
        step.loadingDialog = DialogUtils.createLoadingDialog(step.context);
        step.loadingDialog.show();
        step.submitRegister();
    }
}
