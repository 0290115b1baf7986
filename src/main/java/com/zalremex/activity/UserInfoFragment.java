/*
 * Fills the first profile tab with two follow counts, the received-flower count, address, birthday
 * and gender, plus rows that open related screens for the shown user. Data loads once, the first
 * time the page becomes visible, through UserInfoLoadTask with a UserInfoLoadCallback holding this
 * fragment; updateInfo writes values into the views bound in bindViews. Each time the page becomes
 * visible, it tells the host through UserCallback that index 0 is showing. getScrollView gives the
 * host's scroll helper this page's ScrollView.
 */
package com.zalremex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.UserInfo;
import com.zalremex.interfaces.UserCallback;
import com.zalremex.task.UserInfoLoadTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.view.scorlltab.ScrollTabHolder;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener,ScrollTabHolder.ScrollableChild {
    UserCallback pageListener;
    private ScrollView scrollView;
    private RelativeLayout guanzhuLayout;
    /**
     * One UserInfo object per fragment. Its user id is set before loading, and it is the only
     * element handed to the load task.
     */
    UserInfo userInfo = new UserInfo();

    /**
     * Only userId goes into the arguments, under the key user_id.
     */
    public static UserInfoFragment newInstance(int pageIndex, int userId) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement UserCallback, or this cast throws ClassCastException.
        pageListener = (UserCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to the container itself.
        return inflater.inflate(R.layout.user_info_info, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }
    @Override
    public View getScrollView() {
        // Null until bindViews has run in onActivityCreated.
        return scrollView;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Reported every time the page becomes visible, not just the first, so the host can switch
        // its scroll child back to this page.
        pageListener.onIndexSelected(0);
        // hasLoaded limits loading to the first time the page is seen. userId is read from the
        // arguments only here, so it stays 0 until then, and the row clicks pass 0 before the
        // first visibility.
        if(!hasLoaded){
            userId = getArguments().getInt("user_id", 0);
            userInfo.setUser_id(userId);
            loadUserInfo();
            hasLoaded = true;
        }
    }

    private void bindViews() {
        scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
        flowerCountText = (TextView) getView().findViewById(R.id.txt_flower_count);
        guanzhuLayout = (RelativeLayout) getView().findViewById(R.id.layout_guanzhu);
        guanzhuText = (TextView) getView().findViewById(R.id.txt_guanzhu);
        taGuanzhuText = (TextView) getView().findViewById(R.id.txt_ta_guanzhu);
        addressText = (TextView) getView().findViewById(R.id.txt_address);
        birthdayText = (TextView) getView().findViewById(R.id.txt_birthday);
        genderText = (TextView) getView().findViewById(R.id.txt_gender);

        guanzhuLayout.setOnClickListener(this);
        getView().findViewById(R.id.layout_ta_guanzhu).setOnClickListener(this);
        getView().findViewById(R.id.layout_pk_zhanji).setOnClickListener(this);
        getView().findViewById(R.id.layout_receive_flower).setOnClickListener(this);
        getView().findViewById(R.id.layout_tuliao).setOnClickListener(this);
        getView().findViewById(R.id.layout_xiuchang).setOnClickListener(this);
    }
    
    private int userId;
    private TextView addressText;
    private TextView birthdayText;
    private TextView guanzhuText;
    private TextView taGuanzhuText;
    private TextView flowerCountText;
    private TextView genderText;

    private int receiveFlowerCount;

    /**
     * Counts get unit suffixes; for example, a guanzhuCount of 12 shows "12人" and a flowerCount of
     * 5 shows "5朵". The flower count is also kept for the received-flower screen.
     */
    public void updateInfo(String address, String sex, String birthday,
            int guanzhuCount, int taGuanzhuCount, int flowerCount) {
        addressText.setText(address);
        birthdayText.setText(birthday);
        genderText.setText(sex);
        guanzhuText.setText(guanzhuCount+"人");
        taGuanzhuText.setText(taGuanzhuCount+"人");
        flowerCountText.setText(flowerCount+"朵");
        receiveFlowerCount = flowerCount;
    }
 
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.layout_guanzhu:
            getActivity().startActivity(new Intent(getActivity(), GuanZhuActivity.class).putExtra("user_id", userId));
            CommonUtil.doNothing(getActivity());
            break;
        case R.id.layout_ta_guanzhu:
            getActivity().startActivity(new Intent(getActivity(), MyGuanZhuActivity.class).putExtra("user_id", userId));
            CommonUtil.doNothing(getActivity());
            break;
        case R.id.layout_receive_flower:
            getActivity().startActivity(new Intent(getActivity(), ReciveFlowerDetailActivity.class).putExtra("user_id", userId).putExtra("receive_flower_count", receiveFlowerCount));
            CommonUtil.doNothing(getActivity());
            break;
        case R.id.layout_tuliao:
            // This row starts the activity through the fragment and, unlike the other rows, skips
            // the CommonUtil.doNothing call.
            startActivity(new Intent(getActivity(), MyBottleActivity.class).putExtra("user_id", userId));
            break;
        case R.id.layout_xiuchang:
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            // goTo receives the user id in a bundle rather than as an intent extra.
            goTo(UserXiuYiXiuActivity.class, bundle);
            break;
        case R.id.layout_pk_zhanji:
            getActivity().startActivity(new Intent(getActivity(), PKZhanjiActivity1.class).putExtra("user_id", userId));
            CommonUtil.doNothing(getActivity());
            break;
        default:break;
        }
    }

    private void loadUserInfo() {
        // The dialog is shown before the task starts and is kept in loadingDialog, where code
        // outside this method can reach it.
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        loadingDialog.show();
        UserInfoLoadTask userInfoLoadTask = new UserInfoLoadTask();
        userInfoLoadTask.setCallback(new UserInfoLoadCallback(this));
        userInfoLoadTask.executeTask(new UserInfo[]{userInfo});
    }

    Dialog loadingDialog;

}
