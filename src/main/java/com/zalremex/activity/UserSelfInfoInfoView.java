/*
 * Binds the profile info page inside SelfInfoActivity's flipper, filling its text views from
 * values cached in UserUtils. Clicking a row either opens another activity with the current user's
 * id or opens a date or city picker. A chosen birthday is written into the shared user field and
 * sent by an update task behind a loading dialog; saveUser sends the same field through the
 * address task. updateCounts shows fresh counts from the activity and keeps the flower count for
 * the flower detail screen.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.popwindow.CityListPopWindow;
import com.zalremex.task.UpdateUserAddressTask;
import com.zalremex.task.UpdateUserBirthdayTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * 个人信息,关注，收到鲜花等
 */
public class UserSelfInfoInfoView implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {
	private Context context;
	private CityListPopWindow cityPopWindow;
	Dialog loadingDialog;
	/**
	 * Reused for every edit; onDateSet sets its birthday and saveUser sends whatever it currently
	 * holds.
	 */
	User user = new User();
	private DatePickerDialog datePicker;
	TextView addressText;
	private static final String DATE_PICKER_TAG = "datepicker";
	private SelfInfoActivity activity;
	private View rootView;
	private TextView nickNameText;
	private TextView followingCountText;
	private TextView followerCountText;
	private TextView flowerCountText;// 鲜花数
	private TextView birthdayText;
	private TextView genderText;
	private RelativeLayout nickNameLayout;
	/**
	 * Stays 0 until updateCounts runs, so opening the flower detail screen before then passes 0.
	 */
	private int receiveFlowerCount;// 收到鲜花数，用于跳转到鲜花详情页面

	public UserSelfInfoInfoView(Context context, SelfInfoActivity activity,
			View rootView) {
		this.context = context;
		this.rootView = rootView;
		this.activity = activity;
		initViews();
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so set(1990, 1, 1) makes the picker open on 1 February
		// 1990.
		calendar.set(1990, 1, 1);
		datePicker = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
	}

	private void initViews() {
		flowerCountText = (TextView) rootView.findViewById(R.id.txt_flower_count);
		nickNameText = (TextView) rootView.findViewById(R.id.txt_nick_name);
		followingCountText = (TextView) rootView.findViewById(R.id.txt_guanzhu_my);
		followerCountText = (TextView) rootView.findViewById(R.id.txt_my_guanzhu);
		addressText = (TextView) rootView.findViewById(R.id.txt_address);
		birthdayText = (TextView) rootView.findViewById(R.id.txt_birthday);
		genderText = (TextView) rootView.findViewById(R.id.txt_gender);

		nickNameLayout = (RelativeLayout) rootView.findViewById(R.id.layout_nick_name);
		nickNameLayout.setOnClickListener(this);
		rootView.findViewById(R.id.layout_address).setOnClickListener(this);
		rootView.findViewById(R.id.layout_guanzhu_my).setOnClickListener(this);
		rootView.findViewById(R.id.layout_my_guanzhu).setOnClickListener(this);
		rootView.findViewById(R.id.layout_pk_zhanji).setOnClickListener(this);
		rootView.findViewById(R.id.layout_receive_flower).setOnClickListener(this);
		rootView.findViewById(R.id.layout_birthday).setOnClickListener(this);
		refreshInfo();
	}

	/**
	 * Shows cached values only; counts get a 人 suffix and the flower count 朵, e.g. 12 is shown as
	 * 12人.
	 */
	public void refreshInfo() {
		nickNameText.setText(UserUtils.getUserName());
		addressText.setText(UserUtils.getAddress());
		birthdayText.setText(UserUtils.getBirthday());
		genderText.setText(UserUtils.getUserGender());
		followingCountText.setText(UserUtils.getMyGuanzhuCount()
				+ "人");
		followerCountText.setText(UserUtils.getGuanzhuCount()
				+ "人");
		flowerCountText.setText(UserUtils.getFlowerCount()
				+ "朵");
	}

	/**
	 * Also writes the counts back to UserUtils, so a later refreshInfo shows the same numbers.
	 */
	public void updateCounts(int followingCount,int followerCount, int reciveFlowerCount) {
		followingCountText.setText(followingCount
				+ "人");
		followerCountText.setText(followerCount
				+ "人");
		flowerCountText.setText(reciveFlowerCount
				+ "朵");
		receiveFlowerCount = reciveFlowerCount;
		UserUtils.setFlowerCount(receiveFlowerCount);
		UserUtils.setMyGuanzhuCount(followingCount);
		UserUtils.setGuanzhuCount(followerCount);
	}

	public void refreshNickName() {
		nickNameText.setText(UserUtils.getUserName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_birthday:
			datePicker.setVibrate(true);
			// The year range is reapplied on every tap, limiting choices to 1950 through 2010.
			datePicker.setYearRange(1950, 2010);
			datePicker.show(activity.getSupportFragmentManager(),
					DATE_PICKER_TAG);
			break;
		case R.id.layout_receive_flower:
			// Passes receiveFlowerCount as it stands at click time.
			context.startActivity(new Intent(context,
					ReciveFlowerDetailActivity.class).putExtra(
					"user_id", UserUtils.getUserId()).putExtra(
					"receive_flower_count", receiveFlowerCount));
			CommonUtil.doNothing(context);
			break;
		case R.id.layout_pk_zhanji:
			context.startActivity(new Intent(context, PKZhanjiActivity1.class)
					.putExtra("user_id", UserUtils.getUserId()));
			CommonUtil.doNothing(context);
			break;
		case R.id.layout_my_guanzhu:
			context.startActivity(new Intent(context, MyGuanZhuActivity.class)
					.putExtra("user_id", UserUtils.getUserId()));
			CommonUtil.doNothing(context);
			break;
		case R.id.layout_guanzhu_my:
			context.startActivity(new Intent(context, GuanZhuActivity.class)
					.putExtra("user_id", UserUtils.getUserId()));
			CommonUtil.doNothing(context);
			break;
		case R.id.layout_nick_name:
			context.startActivity(new Intent(context,
					UpDateUserNameActivity.class));
			CommonUtil.doNothing(context);
			break;
		case R.id.layout_address:
			cityPopWindow = new CityListPopWindow(context, v);
			// CityPickCallback is handed this view, giving it access to addressText, user and
			// saveUser.
			cityPopWindow.setOnCitySelectListener(new CityPickCallback(this));
			cityPopWindow.show();
			break;
		}
	}

	final void saveUser() {
		// Each call creates a new dialog in the field, replacing any earlier reference.
		loadingDialog = DialogUtils.createLoadingDialog(context);
		loadingDialog.show();
		UpdateUserAddressTask task = new UpdateUserAddressTask();
		task.setCallback(new UserUpdateCallback(this));
		task.execute(user);
	}

	private void updateBirthday() {
		loadingDialog = DialogUtils.createLoadingDialog(context);
		loadingDialog.show();
		UpdateUserBirthdayTask task = new UpdateUserBirthdayTask();
		task.setCallback(new BirthdayUpdateCallback(this));
		task.execute(user);
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int month,
			int dayOfMonth) {
		// The picker's month is zero-based, so adding 1 gives the calendar month; there is no zero
		// padding, e.g. year 1995, month 0, day 5 gives 1995-1-5.
		birthdayText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
		// The displayed text is what gets stored, so the request carries exactly the format shown
		// on screen.
		user.setUser_birthday(birthdayText.getText().toString());
		updateBirthday();
	}
}
