/*
 * Drives the sign-in screen: a stored user id skips straight to MainActivity, otherwise the phone
 * and password fields decide whether the login button is usable, and the QQ and Sina Weibo icons
 * start a ShareSDK authorization. Typed credentials go to a LoginThread. A successful social
 * authorization arrives in onComplete, is turned into a User and sent through UserSocialLoginTask
 * with a LoginCallback. The helper classes all receive this activity, and the shared handler is a
 * LoginHandler bound to it that is emptied in onDestroy.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.findpassword.FindPasswordActivity;
import com.zalremex.interfaces.DeleteIconFocusListener;
import com.zalremex.interfaces.PhoneNumberWatcher;
import com.zalremex.register.RegisterActivity;
import com.zalremex.service.LoginHuanXinService;
import com.zalremex.task.UserSocialLoginTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.MyEditTextDeleteImg;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener,
		PhoneNumberWatcher.ClearStateListener {

	public static final int MESSAGE_ONE = 1;
	public static final int MESSAGE_TWO = 2;
	public static final int MESSAGE_THREE = 3;
	MyEditTextDeleteImg phoneEdit;
	MyEditTextDeleteImg passwordEdit;
	Button loginButton;
	private Button registerButton;
	private Button findPasswordButton;
	Dialog loadingDialog;
	Handler handler = new LoginHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A nonzero stored id means a user is already known, so this screen forwards and finishes.
		// In that branch initViews and ShareSDK.initSDK never run, so the view fields stay null.
		if (UserUtils.getUserId() != 0) {
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		} else {
			initViews();
			ShareSDK.initSDK(LoginActivity.this);
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_login;
	}

	private void initViews() {
		findViewById(R.id.img_qq).setOnClickListener(this);
		findViewById(R.id.img_sina).setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btn_regisiter);
		passwordEdit = (MyEditTextDeleteImg) findViewById(R.id.edit_password);
		phoneEdit = (MyEditTextDeleteImg) findViewById(R.id.edit_telphone);
		// The phone field is tagged so it can be told apart from the password field, which gets
		// the same watcher and focus listener types.
		phoneEdit.setTag("phone_num");
		loginButton = (Button) findViewById(R.id.btn_login);
		findPasswordButton = (Button) findViewById(R.id.btn_findPasswrod);
		setListeners();
	}

	private void setListeners() {
		phoneEdit.setOnFocusChangeListener(new DeleteIconFocusListener(
				phoneEdit, this));
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(phoneEdit,
				LoginActivity.this, this));
		passwordEdit.addTextChangedListener(new PhoneNumberWatcher(
				passwordEdit, LoginActivity.this, this));
		passwordEdit.setOnFocusChangeListener(new DeleteIconFocusListener(
				passwordEdit, this));
		loginButton.setOnClickListener(this);
		findPasswordButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// A view keeps a single click listener, so this replaces the one set on the login button
		// above. Login clicks therefore reach LoginClickListener, not onClick.
		findViewById(R.id.btn_login).setOnClickListener(
				new LoginClickListener(this));
	}

	@Override
	public void onEmptyChanged(boolean state) {
		// Login is enabled only when the watcher reports non-empty and both fields hold text. For
		// example, a typed phone with an empty password gives length 0, so the button stays
		// disabled with the grey background.
		if (state || passwordEdit.getText().toString().length() == 0
				|| phoneEdit.getText().toString().length() == 0) {
			loginButton.setEnabled(false);
			loginButton.setBackgroundResource(R.drawable.btn_disenable_bg);
		} else {
			loginButton.setEnabled(true);
			loginButton.setBackgroundResource(R.drawable.btn_selector);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishThisActivity();
			break;
		case R.id.btn_regisiter:
			startActivity(new Intent(this, RegisterActivity.class));
			CommonUtil.doNothing(this);
			break;
		case R.id.btn_findPasswrod:
			startActivity(new Intent(this, FindPasswordActivity.class));
			CommonUtil.doNothing(this);
			break;
		case R.id.img_qq:
			showDialog();
			authorize(ShareSDK.getPlatform(QQ.NAME));
			break;
		case R.id.img_sina:
			authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
			break;
		default:
			break;
		}
	}

	/**
	 * 执行授权,申请用户资料
	 */
	private void authorize(Platform plat) {
		// Clearing the stored account forces a fresh authorization each time. showUser(null) then
		// asks the platform for the current user's profile, and the outcome arrives in onComplete,
		// onError or onCancel on this listener.
		plat.removeAccount();
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	final void login(final String phoneNumber, final String rawPassword) {
		// Runs the credential login on a separate thread so the UI thread is not blocked; this
		// method returns at once.
		new LoginThread(this, phoneNumber, rawPassword).start();
	}

	final void saveLoginInfo(String phoneNumber, String rawPassword) {
		// Phone and raw password are stored before LoginHuanXinService starts, so the service can
		// read them from UserUtils.
		UserUtils.saveUserPhone(phoneNumber);
		UserUtils.saveUserPassword(rawPassword);
		Intent intent = new Intent(this, LoginHuanXinService.class);
		startService(intent);
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
		return ActivityTransition.TransitionMode.RIGHT;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending message and callback, so the handler does not act on this activity
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.showToast("取消授权 ");
		dismissDialog();
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		if (plat != null && res != null) {
			// 输出所有授权信息
			Log.i("sns-------", plat.getDb().getUserIcon() + "    " + res);

			String userId = plat.getDb().getUserId();
			String userName = plat.getDb().getUserName();
			String gender = res.get("gender").toString();
			// QQ takes its avatar from the response map key figureurl_qq_2, while other platforms
			// use the icon held in the platform's database.
			String icon = QQ.NAME.equals(plat.getName()) ? res.get("figureurl_qq_2").toString() : plat.getDb().getUserIcon();
			String province = res.get("province").toString();
			String city = res.get("city").toString();
			String type = plat.getName();

			User user = new User();
			// Province and city are joined with one space, e.g. "Guangdong" and "Shenzhen" become
			// "Guangdong Shenzhen". The birthday is always the fixed value "1990-1-1", and the
			// platform user name fills both the user name and the social user name.
			user.setUser_address(province + " " + city);
			user.setUser_avatar(icon);
			user.setUser_birthday("1990-1-1");
			user.setUser_name(userName);
			user.setSocial_user_id(userId);
			user.setSocial_user_name(userName);
			user.setSocial_type(type);
			user.setUser_gender(gender);

			registerSocialUser(user);

		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		ToastUtil.showToast("授权错误,请重新操作");
		dismissDialog();

	}

	private void registerSocialUser(User user) {
		// Message 4 is posted to the handler before the task starts. The LoginCallback keeps both
		// this activity and the user built from the platform profile.
		handler.sendEmptyMessage(4);
		UserSocialLoginTask socialTack = new UserSocialLoginTask();
		socialTack.setCallback(new LoginCallback(this, user));
		socialTack.executeTask(new User[] { user });
	}

}
