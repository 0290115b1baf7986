/*
 * Handles the login tap only while the button is enabled. It strips spaces from the phone field
 * and rejects a bad number or a missing network with a toast. Otherwise it shows a wait dialog
 * kept on the activity and calls login with the number and the password exactly as typed.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.Toast;

import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ToastUtil;

class LoginClickListener implements View.OnClickListener {
	
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loginButton.isEnabled()) {
			// Spaces are removed, so a number typed in groups is checked and sent as digits only.
			String phoneNumber = activity.phoneEdit.getText()
					.toString().replaceAll(" ", "");
			String rawPassword = activity.passwordEdit.getText()
					.toString();
			if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				ToastUtil.showToast("手机号格式不正确", Toast.LENGTH_SHORT);
				return;
			}
			if (!CommonUtil.isNetworkAvailable()) {
				ToastUtil.showToast("网络错误,请检查网络", Toast.LENGTH_SHORT);
				return;
			}
			activity.loadingDialog = DialogUtils.createLoadingDialog(activity,
					"请稍候");
			// The dialog cannot be cancelled, so it stays up while login runs.
			activity.loadingDialog.setCancelable(false);
			activity.loadingDialog.show();
			activity.login(phoneNumber, rawPassword);
		}			
	}

}
