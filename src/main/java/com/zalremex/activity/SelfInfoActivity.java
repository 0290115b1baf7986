/*
 * Shows the user's own profile screen: a darkened avatar header over a view flipper that holds an
 * info page and a picture grid. onCreate reads the target user id, builds both pages, starts a
 * user-info load and registers a receiver for name-change and picture-deletion broadcasts, which
 * onDestroy unregisters. Tapping the header opens a picker popup. Its camera or album result
 * returns through onActivityResult, where images large enough for cropping go to cropping and
 * others become the avatar at once and are uploaded. The picture grid pages further items by
 * sending the last shown picture's publish time to a list task, guarded by the loading flag.
 */
package com.zalremex.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalremex.R;
import com.zalremex.data.PictureList;
import com.zalremex.data.User;
import com.zalremex.data.UserInfo;
import com.zalremex.popwindow.SelectPicPopwindowForTuLiao;
import com.zalremex.task.UploadAvatarTask;
import com.zalremex.task.PictureListTask;
import com.zalremex.task.UserInfoLoadTask;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ImageUtil;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.StorageUtils;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;

/**
 * 个人主页
 */
public class SelfInfoActivity extends BaseActivity implements
        SelectPicPopwindowForTuLiao.PopMenuListener {
    private RelativeLayout titleLayout;
    private ImageView avatarBg;
    private Button yanzhiButton, infoButton;
    ViewFlipper viewFlipper;
    ScrollView scrollView;
    PictureGridController yanzhiController;
    UserSelfInfoInfoView infoView;
    /**
     * Read from the user_id extra and 0 when that extra is absent; used for the info load and for
     * every picture page request.
     */
    private int userId;
    private SelectPicPopwindowForTuLiao picPopWindow;
    Dialog loadingDialog;
    User user;
    UserInfo userInfo = new UserInfo();
    /**
     * Holds the path returned by ImageUtil.captureImage in onTakePhoto; request code 1 loads the
     * photo from this path, since that result is read from here rather than from the intent.
     */
    private String cameraPath = "";
    /**
     * Path of the image last passed to setAvatar; uploadAvatar copies it into the User sent to the
     * upload task.
     */
    private String avatarPath = "";
    int pageIndex = 0;
    /**
     * While true, loadPictures returns without requesting another page.
     */
    boolean loading = false;// 是否正在加载
    /**
     * One request object reused for every page; only its publish time is changed before each
     * request.
     */
    PictureList pictureList = new PictureList();
    int pageSize = 10;
    /**
     * Created with this activity and registered in onCreate for two actions; the same instance
     * must be passed to unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver userReceiver = new UserInfoReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("user_id", 0);
        userInfo.setUser_id(userId);
        // initViews must run first: it builds infoView and yanzhiController, and onDestroy calls
        // yanzhiController.unregisterReceiver().
        initViews();
        loadUserInfo();
        registerReceivers();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_self_info;
    }

    /**
     * 显示View
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        avatarBg = (ImageView) findViewById(R.id.img_avatar_bg);
        CommonUtil.focusView(mToolbar);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        viewFlipper.setDisplayedChild(0);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleLayout.setBackgroundResource(R.color.black);
        // Alpha 60 out of 255 leaves the black title bar roughly a quarter opaque, so the avatar
        // behind it stays visible.
        titleLayout.getBackground().setAlpha(60);
        infoButton = (Button) findViewById(R.id.btn_info);
        yanzhiButton = (Button) findViewById(R.id.btn_yanzhi);
        
        // Flipper child 1 is the picture grid and child 0 the info page; onClick switches pages by
        // these same indexes.
        yanzhiController = new PictureGridController(this, viewFlipper.getChildAt(1));
        infoView = new UserSelfInfoInfoView(this, this,viewFlipper.getChildAt(0));
        mToolbar.setTitle(UserUtils.getUserName());
        setSupportActionBar(mToolbar);
        ImageLoaderUtil.displayImage(UserUtils.getUserAvatar(), avatarBg,
                R.drawable.default_avatar);
        // Multiplying by gray darkens every channel of the avatar image, e.g. a white pixel comes
        // out gray.
        avatarBg.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        setListeners();
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        infoButton.setOnClickListener(this);
        yanzhiButton.setOnClickListener(this);
        avatarBg.setOnClickListener(this);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * 加载颜值图片
     */
    final void loadPictures() {
        // Nothing is requested while a page is in flight or while the grid is still empty, so this
        // only fetches pages after the first.
        if (!loading) {
            if (yanzhiController.getPictures().size() != 0) {
                yanzhiController.setFootVisible(true);
                // Posted rather than run at once, so it executes after the footer visibility
                // change has been processed.
                scrollView.post(new ScrollToBottomTask(this));
                loading = true;
                // The last grid picture's publish time is the paging cursor: with ten pictures
                // shown, the time of index 9 is sent and the next page is requested relative to
                // it.
                pictureList.setPublish_time(yanzhiController.getPictures()
                        .get(yanzhiController.getPictures().size() - 1).getPublish_time());
                PictureListTask task = new PictureListTask(userId);
                task.setCallback(new PictureLoadCallback(this));
                task.executeTask(new PictureList[] { pictureList });
            }
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        UserInfoLoadTask task = new UserInfoLoadTask();
        task.setCallback(new SelfInfoLoadCallback(this));
        task.executeTask(new UserInfo[] { userInfo });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finishThisActivity();
            break;
        case R.id.img_avatar_bg:
            // A new popup is built on each tap; its camera and album choices call back into
            // onTakePhoto and onPickFromAlbum on this activity.
            picPopWindow = new SelectPicPopwindowForTuLiao(this, v);
            picPopWindow.setListener(this);
            picPopWindow.show();
            break;
        case R.id.btn_info:
            // The active tab's text turns blue and the other reverts, matching which flipper child
            // is shown.
            infoButton.setTextColor(getResources().getColor(R.color.pciture_blue));
            yanzhiButton.setTextColor(getResources().getColor(R.color.pciture_text));
            viewFlipper.setDisplayedChild(0);

            break;
        case R.id.btn_yanzhi:
            yanzhiButton.setTextColor(getResources().getColor(R.color.pciture_blue));
            infoButton.setTextColor(getResources().getColor(R.color.pciture_text));
            viewFlipper.setDisplayedChild(1);

            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored for all three request codes.
        if (data != null) {
            switch (requestCode) {
            case 0:// 相册
                if (resultCode == RESULT_OK && data.getData() != null) {
                    if (!StorageUtils.isSdCardAvailable()) {
                        ToastUtil.showToast("SD卡不可用,请检查", Toast.LENGTH_SHORT);
                        return;
                    }
                    Uri uri = data.getData();
                    String[] proj = { MediaStore.Images.Media.DATA };
                    // Resolves the picked content URI to a file path through the media store DATA
                    // column; getColumnIndexOrThrow throws if that column is missing.
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // An empty cursor leaves the avatar unchanged.
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String path = cursor.getString(columnIndex);
                            Bitmap bitmap = BitmapUtils.loadBitmap(path);
                            // Bitmaps that ImageUtil.isLargeEnough accepts go to cropping; the
                            // rest become the avatar directly.
                            if (ImageUtil.isLargeEnough(bitmap)) {
                                ImageUtil.cropImage(this,
                                        this, path);
                            } else {
                                setAvatar(bitmap, path);
                            }

                        }
                    }
                }
                break;
            case 1:// 拍照
                if (resultCode == RESULT_OK) {
                    String path = cameraPath;
                    Bitmap bitmap = BitmapUtils.loadBitmap(path);
                    if (ImageUtil.isLargeEnough(bitmap)) {
                        ImageUtil.cropImage(this, this, path);
                    } else {
                        setAvatar(bitmap, path);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // This local shadows the avatarPath field; setAvatar copies it into the field
                    // before uploading. A null path or an undecodable file changes nothing.
                    String avatarPath = data.getStringExtra("path");
                    if (avatarPath != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                        if (bitmap != null) {
                            setAvatar(bitmap, avatarPath);
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * 设置头像背景
     */
    private void setAvatar(Bitmap bitmap, String path) {
        // A null bitmap, e.g. a file that could not be decoded, leaves both the header image and
        // the upload untouched.
        if (bitmap != null) {
            avatarBg.setImageBitmap(bitmap);
            avatarPath = path;
            uploadAvatar();
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The dialog and user are kept in package-visible fields, so the callback, which is given
        // this activity, has access to them.
        loadingDialog = DialogUtils.createDialog(this, "请稍候");
        loadingDialog.show();
        user = new User();
        user.setUser_avatar(avatarPath);
        UploadAvatarTask task = new UploadAvatarTask();
        task.setCallback(new AvatarUploadCallback(this));
        task.executeTask(new User[] { user });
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
     * 注册广播
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalremex.update.user.name");
        filter.addAction("com.zalremex.del_picture");
        registerReceiver(userReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers; Android throws IllegalArgumentException when unregistering
        // a receiver that was never registered.
        unregisterReceiver(userReceiver);
        yanzhiController.unregisterReceiver();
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
