/*
 * Shows another user's profile: a greyed avatar header, an optional charm line, and two tabs
 * holding UserInfoFragment and UserInfoYanZhiFragment inside a ScrollableLayout. Buttons let the
 * viewer follow, unfollow, send flowers or start a message. onCreate reads user_id, user_avatar
 * and user_name from the intent, then initViews wires the views and the pager, then initFragments
 * fills the pager. Through UserCallback, the fragments report the loaded User, which fills the
 * header and drives the follow and message buttons. They also report the visible tab index, which
 * tells the ScrollableLayout which child scrolls. Follow changes run as tasks whose callbacks
 * receive this activity.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.GuanZhu;
import com.zalremex.data.User;
import com.zalremex.interfaces.UserCallback;
import com.zalremex.showbigimage.ImagePagerActivity;
import com.zalremex.task.AddGuanZhuTask;
import com.zalremex.task.CancelGuanZhuTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;
import com.zalremex.view.scorlltab.ScrollableLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo1Activity extends BaseActivity implements UserCallback {

    protected ChildViewPager1 viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter tabAdapter;
    private ScrollableLayout scrollableLayout;
    private UserInfoFragment infoFragment;
    private UserInfoYanZhiFragment charmFragment;

    private ImageView avatarBg;
    private TextView charmText;
    private RelativeLayout titleLayout;

    private Button sendMessageButton;
    private Button sendFlowerButton;

    /**
     * Tab titles. initFragments builds one page per entry and TabPagerAdapter indexes into this
     * array, so its length must match the pages createFragment can build.
     */
    private String[] titles = new String[]{"个人信息", "颜值照片"};

    /**
     * These defaults are replaced in onCreate. getStringExtra returns null when an extra is
     * absent, so the fields can be null after that.
     */
    private String userName="";
    private String userAvatar="";
    /**
     * Taken from the user_id extra, or 0 when it is missing. It feeds both fragments and the
     * send-flower screen.
     */
    int userId;

    /**
     * Builds a new fragment for each requested position: 0 gives the info page and any other
     * position gives the charm page. The count is fixed at two.
     */
    private class InfoPagerAdapter extends FragmentPagerAdapter{

        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if(position == 0 ){
                fragment = UserInfoFragment.newInstance(position, userId);
            }else{
                fragment = UserInfoYanZhiFragment.newInstance(position, userId);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position){
            case 0:
                title = "个人信息";
                break;
            case 1:
                title = "颜值";
                break;
                default:break;
            }
            return title;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras must be read before initViews, which already shows the avatar and title
        // taken from them.
        userId = getIntent().getIntExtra("user_id", 0);
        userAvatar = getIntent().getStringExtra("user_avatar");
        userName = getIntent().getStringExtra("user_name");
        initViews();
        initFragments();
        CommonUtil.doNothingWithString(this,"youmi-ad");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_info1;
    }

    private void initViews(){
        charmText = (TextView) findViewById(R.id.txt_charm);
        sendFlowerButton = (Button) findViewById(R.id.btn_send_flower);
        sendMessageButton = (Button) findViewById(R.id.btn_send_message);
        addGuanzhuButton = (Button)findViewById(R.id.btn_add_guanzhu);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        avatarBg = (ImageView) findViewById(R.id.img_avatar_bg);
        ImageLoaderUtil.displayImage(userAvatar,avatarBg,R.drawable.default_avatar);
        // Multiplying by grey darkens every pixel of the avatar background; white becomes grey and
        // black stays black.
        avatarBg.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        mToolbar.setTitle(userName);
        setSupportActionBar(mToolbar);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.myscroll);
        scrollableLayout.getHelper().setCurrentScrollableChild(infoFragment);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ChildViewPager1) findViewById(R.id.my_viewpager);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // With only two pages, a limit of 2 keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);

         viewPager.setAdapter(tabAdapter);

        tabStrip.setViewPager(viewPager, false);
        setupTabStrip(tabStrip);

        // This activity is the click listener for all four views, and onClick tells them apart by
        // id.
        avatarBg.setOnClickListener(this);
        sendFlowerButton.setOnClickListener(this);
        addGuanzhuButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
    }


    /**
     * Runs after initViews, because setFragments needs tabAdapter, tabStrip and viewPager to
     * exist.
     */
    public void initFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(createFragment(i));
        }
        setFragments(fragments);
        // Set again here because createFragment has now assigned infoFragment.
        scrollableLayout.getHelper().setCurrentScrollableChild(infoFragment);
    }

    /**
     * setPages notifies the pager, the tab strip is told to rebuild its tabs, and the first page
     * is selected.
     */
    protected void setFragments(List<Fragment> fragments) {
        tabAdapter.setPages(fragments);
        tabStrip.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    private Fragment createFragment(int index) {
        // After a restart the pager shows the pages it restored, under its own tags.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.my_viewpager + ":" + index);
        Fragment fragment = null;
        switch (index) {
        case 0:
            // Each field is filled only once. A restored fragment is preferred over a new one, so
            // the field points at the instance the pager actually shows, which onIndexSelected
            // later passes to the scroll helper. An index other than 0 or 1 returns null.
            if(infoFragment == null) {
                infoFragment = restored != null ? (UserInfoFragment) restored : UserInfoFragment.newInstance(index, userId);
            }
            fragment = infoFragment;
            break;
        case 1:
            if(charmFragment == null) {
                charmFragment = restored != null ? (UserInfoYanZhiFragment) restored : UserInfoYanZhiFragment.newInstance(index, userId);
            }
            fragment = charmFragment;
            break;
        }
        return fragment;
    }

    public void setupTabStrip(PagerSlidingTabStrip tabs) {
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        // getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX gives that
        // value back unchanged. The cast therefore only truncates; for example, 2.5 px becomes 2.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_line_height), dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_indicato_height), dm));
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_font_size), dm));
        tabs.setIndicatorColor(getResources().getColor(R.color.titleBarBackGround));
        tabs.setSelectedTextColor(getResources().getColor(R.color.titleBarBackGround));
        tabs.setTabBackground(Color.TRANSPARENT);
    }

    /**
     * Serves the fragments handed over in setPages, in that order, rather than creating them.
     * FragmentPagerAdapter only calls getItem for a position whose fragment is not already in the
     * fragment manager.
     */
    protected class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> pages;
        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
            pages = new ArrayList<Fragment>();
        }

        void setPages(List<Fragment> pages) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the adapter.
            this.pages.clear();
            this.pages.addAll(pages);
            notifyDataSetChanged();
        }

        @Override
        public final Fragment getItem(int position) {
            return this.pages.get(position);
        }

        @Override
        public final int getCount() {
            return this.pages.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's titles array, so the position must stay below its
            // length.
            return titles[position];
        }
    }

    /**
     * Null until the info page reports a loaded user. While it is null, the follow and message
     * buttons do nothing.
     */
    User user;
    Button addGuanzhuButton;
    @Override
    public void onUserSelected(User user) {
        if(user != null){
            this.user = user;
            // Only the following case changes the button text; otherwise the button keeps its
            // current text.
            if(user.isGuanZhu()){
                addGuanzhuButton.setText("取消关注");
            }
            mToolbar.setTitle(user.getUser_name());
            setSupportActionBar(mToolbar);
            ImageLoaderUtil.displayImage(user.getUser_avatar(), avatarBg, R.drawable.default_avatar);
            // Stored so a later tap on the avatar opens the loaded avatar URL rather than the one
            // from the intent.
            userAvatar = user.getUser_avatar();
            // The charm line is shown only for a charm above zero, using the display form that
            // CommonUtil.formatCount produces.
            if(user.getUser_charm() > 0){
                charmText.setText("颜值魅力:" + CommonUtil
                        .formatCount(user.getUser_charm()));
                charmText.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Index 0 maps to the info fragment and index 1 to the charm fragment; any other index
        // leaves the scroll child unchanged.
        if(index == 0){
            scrollableLayout.getHelper().setCurrentScrollableChild(infoFragment);
        }else if(index == 1){
            scrollableLayout.getHelper().setCurrentScrollableChild(charmFragment);
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }

    /**
     * The tip's buttons read "送鲜花" and "继续搭讪"; UserInfoActionListener decides what each one does.
     */
    private void showIcebreakerTip() {
        DialogUtils.createTitledConfirmDialog(this, "搭讪小技巧",
                "和女神(男神)搭讪之前送鲜花能留下好印象哦", "送鲜花", "继续搭讪",
                new UserInfoActionListener(this)).showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.img_avatar_bg:
            // ArrayList is Serializable, so this cast lets the one-item list travel in the bundle
            // under image_urls.
            List<String> imageUrls = new ArrayList<String>();
            imageUrls.add(userAvatar);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("image_urls", (Serializable) imageUrls);
            intent.putExtras(bundle);
            intent.putExtra("image_index", 1);
            startActivity(intent);
            break;
        case R.id.btn_send_flower:
            // Uses userId from the intent, so this works before the user details have loaded.
            startActivity(new Intent(this, SendFlowerActivity.class)
                    .putExtra("receive_flower_user_id", userId));
            CommonUtil.doNothing(this);
            break;
        case R.id.btn_send_message:
            // Messaging requires a loaded user who is already followed. A user who is not followed
            // gets a toast and the click ends; otherwise the icebreaker tip dialog is shown.
            if(user != null){
                if(!user.isGuanZhu()){
                    ToastUtil.showToast("关注以后才能发私信");
                    return;
                }
                showIcebreakerTip();
            }
            break;
        case R.id.btn_add_guanzhu:
            // the user info may not be loaded yet
            if(user == null){
                break;
            }
            // Chooses follow or unfollow from the loaded user's isGuanZhu flag; this method does
            // not change the flag itself.
            if(!user.isGuanZhu()){
                followUser();
            }else{
                unfollowUser();
            }
            break;
        }
    }

    private void followUser() {
        // showDialog runs before the task starts, and FollowCallback receives this activity to act
        // on the result.
        showDialog();
        GuanZhu guanZhu = new GuanZhu();
        // The follow request sets only the target user id and passes the target's chat id to the
        // task. The unfollow request below also sets the current user's id.
        guanZhu.setGuanzhu_user_id(user.getUser_id());
        AddGuanZhuTask add = new AddGuanZhuTask(user.getUser_chat_id());
        add.setCallback(new FollowCallback(this));
        add.executeTask(new GuanZhu[]{guanZhu});
    }

    private void unfollowUser() {
        showDialog();
        GuanZhu guanZhu = new GuanZhu();
        guanZhu.setUser_id(UserUtils.getUserId());
        guanZhu.setGuanzhu_user_id(user.getUser_id());
        CancelGuanZhuTask cancel = new CancelGuanZhuTask();
        cancel.setCallback(new UnfollowCallback(this));
        cancel.executeTask(new GuanZhu[]{guanZhu});
    }
}
