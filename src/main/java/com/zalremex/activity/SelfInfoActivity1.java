/*
 * Profile screen with two tabbed fragment pages for the "user_id" extra, defaulting to the
 * logged-in user. The pages sit under a grey-tinted avatar header inside a ScrollableLayout. The
 * fragments report back through UserCallback. A loaded user sets the toolbar title and the header.
 * A selected page becomes the layout's current scrollable child. Tapping the header opens a popup
 * to take or pick a photo. onActivityResult then sends a pick or capture into a crop and the
 * cropped file into uploadAvatar, whose result goes to SelfInfoAvatarUploadCallback.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.data.User;
import com.zalremex.interfaces.UserCallback;
import com.zalremex.popwindow.SelectPicPopwindowForTuLiao;
import com.zalremex.task.UploadAvatarTask;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ImageUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;
import com.zalremex.view.scorlltab.ScrollableLayout;

/**
 * 我的主页: my info page (UserSelfInfoFragment) and my pictures (UserInfoYanZhiFragment). A tap on
 * the avatar picks, crops and uploads a new one.
 */
public class SelfInfoActivity1 extends BaseActivity implements UserCallback, SelectPicPopwindowForTuLiao.PopMenuListener {

    /**
     * Index-matched to pages; the adapter takes its count from pages, so both arrays must keep the
     * same length.
     */
    private final String[] titles = {"个人信息", "颜值照片"};
    /**
     * Filled in onCreate before the adapter is set. onIndexSelected casts each entry to
     * ScrollableChild, so every page has to implement it.
     */
    private final Fragment[] pages = new Fragment[2];
    private ScrollableLayout scrollableLayout;
    private ImageView avatarBg;
    /**
     * Set by onTakePhoto from ImageUtil.captureImage and passed to the crop when REQUEST_CAPTURE
     * comes back.
     */
    private String cameraPath;
    /**
     * Built fresh for each upload with only the avatar path set; it stays in this package-visible
     * field after the task starts.
     */
    User tempUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the screen shows the logged-in user.
        int userId = getIntent().getIntExtra("user_id", UserUtils.getUserId());
        // Both fragments get their page index and the same user id.
        pages[0] = UserSelfInfoFragment.newInstance(0, userId);
        pages[1] = UserInfoYanZhiFragment.newInstance(1, userId);
        // onUserSelected later replaces this title with the loaded user's name.
        mToolbar.setTitle(UserUtils.getNickName());
        setSupportActionBar(mToolbar);
        avatarBg = (ImageView) findViewById(R.id.img_avatar_bg);
        ImageLoaderUtil.displayImage(UserUtils.getUserAvatar(), avatarBg, R.drawable.default_avatar);
        // MULTIPLY with gray darkens every pixel of the avatar image.
        avatarBg.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        avatarBg.setOnClickListener(this);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.myscroll);
        ChildViewPager1 viewPager = (ChildViewPager1) findViewById(R.id.my_viewpager);
        // A limit of 2 keeps both pages attached, so switching tabs keeps each fragment's state.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in onCreate, not new ones.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager, false);
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.titleBarBackGround));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.titleBarBackGround));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_self_info1;
    }

    @Override
    public void onUserSelected(User user) {
        mToolbar.setTitle(user.getUser_name());
        ImageLoaderUtil.displayImage(user.getUser_avatar(), avatarBg, R.drawable.default_avatar);
    }

    @Override
    public void onIndexSelected(int index) {
        // index must be 0 or 1; a page that is not a ScrollableChild would throw
        // ClassCastException here.
        scrollableLayout.getHelper().setCurrentScrollableChild(
                (com.zalremex.view.scorlltab.ScrollTabHolder.ScrollableChild) pages[index]);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar header registers this activity as its click listener.
        if (v.getId() == R.id.img_avatar_bg) {
            SelectPicPopwindowForTuLiao picPopWindow = new SelectPicPopwindowForTuLiao(this, v);
            picPopWindow.setListener(this);
            picPopWindow.show();
        }
    }

    @Override
    public void onTakePhoto() {
        cameraPath = ImageUtil.captureImage(this);
    }

    @Override
    public void onPickFromAlbum() {
        ImageUtil.pickImage(this);
    }

    /**
     * A picked or taken picture is cropped first (request 2 returns the cropped file in "path"),
     * then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop ends the flow with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ImageUtil.REQUEST_PICK && data != null && data.getData() != null) {
            // The gallery gives a content Uri; its DATA column supplies the file path the crop
            // needs.
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                // An empty cursor skips the crop, and the cursor is closed either way.
                if (cursor.moveToFirst()) {
                    ImageUtil.cropImage(this, this, cursor.getString(0));
                }
                cursor.close();
            }
        } else if (requestCode == ImageUtil.REQUEST_CAPTURE) {
            // A capture brings no path back, so the one saved by onTakePhoto is used.
            ImageUtil.cropImage(this, this, cameraPath);
        } else if (requestCode == ImageUtil.REQUEST_CROP && data != null && data.getStringExtra("path") != null) {
            uploadAvatar(data.getStringExtra("path"));
        }
    }

    private void uploadAvatar(String path) {
        // The header shows the cropped file at once, before the upload finishes.
        avatarBg.setImageBitmap(BitmapFactory.decodeFile(path));
        showDialog();
        tempUser = new User();
        tempUser.setUser_avatar(path);
        UploadAvatarTask task = new UploadAvatarTask();
        task.setCallback(new SelfInfoAvatarUploadCallback(this));
        // The task uploads tempUser, and its outcome reaches SelfInfoAvatarUploadCallback, which
        // is given this activity.
        task.executeTask(tempUser);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
