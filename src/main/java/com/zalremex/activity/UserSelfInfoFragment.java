/*
 * Shows and edits the signed-in user's profile tab. Values stored in UserUtils are displayed at
 * once, and fresh data is then fetched with UserInfoLoadTask the first time the tab becomes
 * visible. Taps on the rows open related screens, a city picker for the address, or a date picker
 * for the birthday. The shared user object is the payload for both the address and the birthday
 * save tasks. Each load or save replaces the dialog field with a new progress dialog, and a
 * broadcast receiver listens for name changes.
 */
package com.zalremex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.data.UserInfo;
import com.zalremex.interfaces.UserCallback;
import com.zalremex.popwindow.CityListPopWindow;
import com.zalremex.task.UpdateUserAddressTask;
import com.zalremex.task.UpdateUserBirthdayTask;
import com.zalremex.task.UserInfoLoadTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.scorlltab.ScrollTabHolder;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class UserSelfInfoFragment extends BaseFragment implements View.OnClickListener,ScrollTabHolder.ScrollableChild,DatePickerDialog.OnDateSetListener {

    TextView addressView;

    private ScrollView scrollView;
    private TextView flowerCountView;
    private TextView guanzhuView;
    private TextView myGuanzhuView;
    private TextView nickNameView;
    private RelativeLayout nickNameLayout;
    private TextView genderView;
    private TextView birthdayView;
    /**
     * Created once in onActivityCreated and shown again on each birthday tap.
     */
    private DatePickerDialog datePicker;
    private static final String DATE_PICKER_TAG = "datepicker";
    private int userId;
    /**
     * Stays 0 until updateCounts runs; it is passed to the flower detail screen.
     */
    private int flowerCount;

    UserCallback listener;
    /**
     * Each load or save assigns a new progress dialog here, so only the latest one is referenced.
     */
    Dialog dialog;
    private CityListPopWindow cityPopWindow;

    /**
     * The shared payload of both save tasks; onDateSet fills in the birthday before updateBirthday
     * sends it.
     */
    User user = new User();

    UserInfo userInfo = new UserInfo();

    private BroadcastReceiver receiver = new UserSelfInfoEventReceiver(this);

    public static UserSelfInfoFragment newInstance(int fragmentNo, int userId) {
        UserSelfInfoFragment fragment = new UserSelfInfoFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement UserCallback.
        listener = (UserCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against the container but not attached; the fragment manager
        // attaches it.
        return inflater.inflate(R.layout.user_self_info_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews also calls refreshInfo, so the stored values show before any network load.
        initViews();

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so this sets 1 February 1990 as the date the picker first
        // offers.
        calendar.set(1990,1,1);
        datePicker = DatePickerDialog.newInstance(this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),true);
        registerActionReceiver();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();

        // Tells the host that index 0 is showing on every visibility change, not only the first.
        listener.onIndexSelected(0);
        if (!hasLoaded) {
            userId = getArguments().getInt("user_id", 0);
            // The load task reads the user id from this object, so it must be set before
            // loadUserInfo.
            userInfo.setUser_id(userId);

            loadUserInfo();
            hasLoaded = true;
        }
    }

    private void initViews() {
        scrollView = (ScrollView) getView().findViewById(R.id.scrollview);

        flowerCountView = (TextView) getView().findViewById(R.id.txt_flower_count);
        nickNameView = (TextView) getView().findViewById(R.id.txt_nick_name);
        guanzhuView = (TextView) getView().findViewById(R.id.txt_guanzhu_my);
        myGuanzhuView = (TextView) getView().findViewById(R.id.txt_my_guanzhu);

        addressView = (TextView) getView().findViewById(R.id.txt_address);
        birthdayView = (TextView) getView().findViewById(R.id.txt_birthday);
        genderView = (TextView) getView().findViewById(R.id.txt_gender);

        nickNameLayout = (RelativeLayout) getView().findViewById(R.id.layout_nick_name);
        nickNameLayout.setOnClickListener(this);
        View layoutAddress = getView().findViewById(R.id.layout_address);
        layoutAddress.setOnClickListener(this);

        View layoutGuanzhuMy = getView().findViewById(R.id.layout_guanzhu_my);
        layoutGuanzhuMy.setOnClickListener(this);
        View layoutMyGuanzhu = getView().findViewById(R.id.layout_my_guanzhu);
        layoutMyGuanzhu.setOnClickListener(this);
        View layoutPkZhanji = getView().findViewById(R.id.layout_pk_zhanji);
        layoutPkZhanji.setOnClickListener(this);
        View layoutReceiveFlower = getView().findViewById(R.id.layout_receive_flower);
        layoutReceiveFlower.setOnClickListener(this);
        View layoutBirthday = getView().findViewById(R.id.layout_birthday);
        layoutBirthday.setOnClickListener(this);

        //秀一秀
        View layoutXiuchang = getView().findViewById(R.id.layout_xiuchang);
        layoutXiuchang.setOnClickListener(this);

        refreshInfo();
    }

    /**
     * Fills the views from the values stored in UserUtils and adds a unit suffix to each count, so
     * a stored count of 12 shows as 12人.
     */
    public void refreshInfo(){
        nickNameView.setText(UserUtils.getNickName());

        addressView.setText(UserUtils.getAddress());
        birthdayView.setText(UserUtils.getBirthday());
        genderView.setText(UserUtils.getGender());
        guanzhuView.setText(UserUtils.getGuanzhuCount() + "人");
        myGuanzhuView.setText(UserUtils.getMyGuanzhuCount() + "人");
        flowerCountView.setText(UserUtils.getFlowerCount()+ "朵");

    }
    private void loadUserInfo() {
        dialog = DialogUtils.createProgressDialog(getActivity());
        dialog.show();

        UserInfoLoadTask task = new UserInfoLoadTask();
        task.setCallback(new UserSelfInfoLoadCallback(this));
        task.executeTask(new UserInfo[]{userInfo});
    }

    /**
     * Writes the counts both to the views and back into UserUtils, so a later refreshInfo shows
     * the same numbers.
     */
    public void updateCounts(int guanzhuCount, int myGuanzhuCount, int flowerCount) {
        guanzhuView.setText(guanzhuCount+"人");
        myGuanzhuView.setText(myGuanzhuCount+"人");
        flowerCountView.setText(flowerCount+"朵");
        this.flowerCount = flowerCount;
        UserUtils.setFlowerCount(flowerCount);
        UserUtils.setGuanzhuCount(guanzhuCount);
        UserUtils.setMyGuanzhuCount(myGuanzhuCount);
    }

    public void refreshNickName(){
        nickNameView.setText(UserUtils.getNickName());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(UserUtils.getNickName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_birthday:
                datePicker.setVibrate(true);
                // Limits the picker to the years 1950 to 2010.
                datePicker.setYearRange(1950, 2010);
                datePicker.show(getActivity().getSupportFragmentManager(), DATE_PICKER_TAG);
                break;
            case R.id.layout_receive_flower:
                // These rows pass UserUtils.getUserId(), the signed-in user, while the show row
                // below passes the userId argument.
                getActivity().startActivity(new Intent(getActivity(), ReciveFlowerDetailActivity.class).putExtra("user_id", UserUtils.getUserId()).putExtra("receive_flower_count",flowerCount));
                CommonUtil.doNothing(getActivity());
                break;
            case R.id.layout_xiuchang:
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",userId);
                goTo(UserXiuYiXiuActivity.class,bundle);
                break;
            case R.id.layout_pk_zhanji:
                getActivity().startActivity(new Intent(getActivity(), PKZhanjiActivity1.class).putExtra("user_id", UserUtils.getUserId()));
                CommonUtil.doNothing(getActivity());
                break;
            case R.id.layout_my_guanzhu:
                getActivity().startActivity(new Intent(getActivity(), MyGuanZhuActivity.class).putExtra("user_id", UserUtils.getUserId()));
                CommonUtil.doNothing(getActivity());
                break;
            case R.id.layout_guanzhu_my:
                getActivity().startActivity(new Intent(getActivity(), GuanZhuActivity.class).putExtra("user_id", UserUtils.getUserId()));
                CommonUtil.doNothing(getActivity());
                break;
            case R.id.layout_nick_name:
                getActivity().startActivity(new Intent(getActivity(), UpDateUserNameActivity.class));
                CommonUtil.doNothing(getActivity());
                break;
            case R.id.layout_address:
                // A new popup is built on each tap and anchored to the tapped row.
                cityPopWindow = new CityListPopWindow(getActivity(), v);
                cityPopWindow.setOnCitySelectListener(new UserSelfInfoCityPickListener(this));
                cityPopWindow.show();
                break;
        }
    }

    /**
     * Not private, so classes in this package can call it; it sends whatever address the user
     * object currently holds.
     */
    final void updateUser() {
        dialog = DialogUtils.createProgressDialog(getActivity());
        dialog.show();
        UpdateUserAddressTask updateUserTask = new UpdateUserAddressTask();
        updateUserTask.setCallback(new UserSelfInfoAddressSaveCallback(this));
        updateUserTask.execute(new User[]{user});
    }

    private void updateBirthday() {
        dialog = DialogUtils.createProgressDialog(getActivity());
        dialog.show();
        UpdateUserBirthdayTask updateUserTask = new UpdateUserBirthdayTask();
        updateUserTask.setCallback(new UserSelfInfoBirthdaySaveCallback(this));
        updateUserTask.execute(new User[]{user});
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear starts at 0, so 1995, 5, 3 shows as "1995-6-3", with no zero padding.
        birthdayView.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
        // The stored birthday is read back from the view, so the saved text matches what is
        // displayed.
        user.setUser_birthday(birthdayView.getText().toString());
        updateBirthday();
    }

    public void registerActionReceiver(){
        IntentFilter filter = new IntentFilter();
        // Only the name-change action is received here.
        filter.addAction("com.zalremex.update.user.name");
        getActivity().registerReceiver(receiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerActionReceiver; the activity must still be attached.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public View getScrollView() {
        // The scroll view is handed to the tab holder as this tab's scrollable child.
        return scrollView;
    }
}
