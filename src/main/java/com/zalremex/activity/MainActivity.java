/*
 * Builds the main screen's seven pages in a ViewPager, plus a tab grid and a drawer list that
 * share one item-click handler. Actions are routed to the page fragments kept in fields as
 * createPage makes them. currentPage decides what the FAB opens and which page receives an
 * activity result. A receiver for new chat messages and avatar updates lives from onCreate to
 * onDestroy. On start the screen also checks the version and, after the first layout, asks for the
 * system bottles.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.zalremex.R;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.model.PictureChatAction;
import com.zalremex.popwindow.SimpleMenuPopWindow;
import com.zalremex.task.CheckVersionTask;
import com.zalremex.task.SystemSendBottlesTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.utils.ToastUtil;

/**
 * The main screen: the pages with their tab row and FAB, and the drawer with the pages and the
 * screens only it opens.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PiaoLiuFragment.BottleActionListener, TuLiaoFargment.TuLiaoHost {

    /**
     * This order sets both the page positions in createPage and the first seven drawer rows.
     */
    private static final String[] PAGE_TITLES = {"颜值", "秀场", "PK", "漂流瓶", "图聊", "找相似", "颜值榜"};
    /**
     * The first seven entries mirror PAGE_TITLES. A tap on one switches the page; the rest open
     * screens by their offset from the page count.
     */
    private static final String[] DRAWER_TITLES = {"颜值", "秀场", "PK", "漂流瓶", "图聊", "找相似", "颜值榜",
            "我的资料", "我的瓶子", "消息", "意见反馈", "关于", "微信群", "退出登录"};
    /** The bottle page's menu, in PiaoLiuFragment.performAction's order. */
    private static final String[] BOTTLE_ACTIONS = {"捞瓶子", "扔漂流瓶", "我的漂流瓶", "发布漂流瓶"};

    /**
     * tabAdapter feeds the tab grid and mainAdapter feeds the drawer list.
     */
    MainTabAdapter tabAdapter;
    MainTabAdapter mainAdapter;
    /**
     * The page index that the FAB and onActivityResult route by.
     */
    int currentPage;
    View tabIconLeft;
    View tabIconRight;
    FloatingActionButton fabButton;
    Dialog logoutDialog;
    /**
     * Set only when the bottle page is created, as a reference to its onBottleMessage; it is null
     * before that.
     */
    BottleMessageHandler bottleHandler;
    private ViewPager viewPager;
    private DrawerLayout drawerLayout;
    private MainMessageReceiver messageReceiver;
    private FindFaceFragment findFaceFragment;
    private PiaoLiuFragment piaoLiuFragment;
    private TuLiaoFargment tuLiaoFragment;
    /**
     * Path returned by captureImage, attached to the camera result in onActivityResult.
     */
    private String cameraPath;

    /**
     * Takes the bottles that arrive as chat messages.
     */
    interface BottleMessageHandler {
        void onBottleMessage(com.easemob.chat.EMMessage message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar; syncState makes the icon match the drawer's
        // current state.
        MainDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        tabIconLeft = findViewById(R.id.tab_icon_left);
        tabIconRight = findViewById(R.id.tab_icon_right);
        fabButton = (FloatingActionButton) findViewById(R.id.fab);
        tabIconLeft.setOnClickListener(this);
        tabIconRight.setOnClickListener(this);
        fabButton.setOnClickListener(this);

        tabAdapter = new MainTabAdapter(this, PAGE_TITLES);
        GridView tabs = (GridView) findViewById(R.id.main_tabs);
        // One column per page title puts all seven tabs in a single row.
        tabs.setNumColumns(PAGE_TITLES.length);
        tabs.setAdapter(tabAdapter);
        tabs.setOnItemClickListener(this);
        mainAdapter = new MainTabAdapter(this, DRAWER_TITLES);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(mainAdapter);
        drawerList.setOnItemClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // A limit of seven keeps every page alive. All fragments are made by createPage during the
        // first layout, and the fragment fields keep pointing at the pages on screen.
        viewPager.setOffscreenPageLimit(PAGE_TITLES.length);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        MainPageChangeListener pageChangeListener = new MainPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report the initial page, so the listener is called once for page 0 by
        // hand.
        pageChangeListener.onPageSelected(0);

        messageReceiver = new MainMessageReceiver(this);
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // The same receiver also takes the avatar-update action that is broadcast after an upload.
        filter.addAction("com.zalremex.update.user.avatar");
        registerReceiver(messageReceiver, filter);

        new CheckVersionTask(new MainVersionCallback(this)).executeTask();
        // Asked once the pager's first layout has made the pages: each bottle then reaches the sea
        // once, from the chat store (PiaoLiuFragment.loadBottles) or from its broadcast.
        viewPager.post(() -> {
            SystemSendBottlesTask bottlesTask = new SystemSendBottlesTask();
            bottlesTask.setCallback(new MainTimeCallback(this));
            bottlesTask.executeTask(new PiaoLiuPing());
        });
    }

    private Fragment createPage(int position) {
        switch (position) {
            case 0:
                return ZalreMexFragment.newInstance();
            case 1:
                return com.zalremex.fragments.XiuChangFragment.newInstance();
            case 2:
                return PKFragment.newInstance();
            case 3:
                // Kept so that the tab menu, activity results and bottle messages reach this
                // instance.
                piaoLiuFragment = PiaoLiuFragment.newInstance();
                bottleHandler = piaoLiuFragment::onBottleMessage;
                return piaoLiuFragment;
            case 4:
                tuLiaoFragment = TuLiaoFargment.newInstance();
                return tuLiaoFragment;
            case 5:
                findFaceFragment = FindFaceFragment.newInstance();
                return findFaceFragment;
            case 6:
                return com.zalremex.fragments.YanZhiBangFragment.newInstance();
            default:
                return new Fragment();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawers();
        // The tab grid holds only page entries, so its taps always end here, as do drawer rows 0
        // to 6. Drawer row 9 gives 9 - 7 = 2, the message history; row 13 falls to the default
        // case, the logout confirmation.
        if (position < PAGE_TITLES.length) {
            viewPager.setCurrentItem(position);
            return;
        }
        switch (position - PAGE_TITLES.length) {
            case 0:
                startActivity(new Intent(this, SelfInfoActivity1.class).putExtra("user_id", UserUtils.getUserId()));
                break;
            case 1:
                startActivity(new Intent(this, MyBottleActivity.class).putExtra("user_id", UserUtils.getUserId()));
                break;
            case 2:
                startActivity(new Intent(this, ChatAllHistoryActivity1.class));
                break;
            case 3:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, WeChatGoupActivity.class));
                break;
            default:
                // The confirmation's buttons go to MainListener.
                DialogUtils.createDialog(this, "确定要退出登录吗？", "确定", "取消", new MainListener(this)).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select_face_picture || v.getId() == R.id.btn_select_star_picture) {
            // The face page takes the picked picture in its onActivityResult (request 0).
            findFaceFragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        } else if (v == tabIconRight) {
            // The menu lists BOTTLE_ACTIONS and passes the selection to the bottle page's
            // performAction.
            SimpleMenuPopWindow menu = new SimpleMenuPopWindow(this, tabIconRight, BOTTLE_ACTIONS);
            menu.setOnItemSelectedListener(piaoLiuFragment::performAction);
            menu.showAtAnchor();
        } else if (v == tabIconLeft) {
            // The left tab icon always opens the user's own picture chats on the picture-chat
            // page.
            tuLiaoFragment.handleAction(PictureChatAction.MY_PICTURE_CHAT);
        } else if (v == fabButton) {
            // On page 2 the FAB picks a PK picture, on page 1 it publishes to the show, and on any
            // other page it publishes a picture.
            if (currentPage == 2) {
                startActivity(new Intent(this, SelectPKPictureActivity.class));
            } else if (currentPage == 1) {
                startActivity(new Intent(this, PublishXiuChangActivity.class));
            } else {
                startActivity(new Intent(this, PublicshPictureActivity.class));
            }
        }
    }

    @Override
    public void openAlbum() {
        // Called by the bottle and picture-chat pages; the album result comes back through
        // onActivityResult.
        ImageUtil.pickImage(this);
    }

    @Override
    public void openCamera() {
        // The path is kept because the camera result may carry no data; onActivityResult adds it.
        cameraPath = ImageUtil.captureImage(this);
    }

    /**
     * The album (request 0) and camera (request 1) results go to the bottle or picture-chat page
     * that asked for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing Intent is replaced so the page still gets the path. A camera shot from the
            // bottle page arrives as request 1 with null data and is passed on with the
            // "cameraPath" extra.
            data = (data == null ? new Intent() : data).putExtra("cameraPath", cameraPath);
        }
        // Results go only to the page now shown; on any other page they are dropped.
        if (currentPage == 3) {
            piaoLiuFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentPage == 4) {
            tuLiaoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    void logout() {
        // Kept in a field so the logout callback can reach it.
        logoutDialog = DialogUtils.createLoadingDialog(this, "正在退出");
        logoutDialog.show();
        // The logout is asynchronous, and MainLogoutCallback receives its outcome.
        EMChatManager.getInstance().logout(new MainLogoutCallback(this));
    }

    void onNewChatMessage() {
        ToastUtil.showToast("您有新的消息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // false means ActivityTransition never overrides the animations here, so the system ones
        // play.
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has made in the FragmentManager and calls
     * getItem, and so createPage, only for a position it has not made yet.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPage(position);
        }

        @Override
        public int getCount() {
            // Seven pages, the same as the tab columns and the offscreen limit.
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
