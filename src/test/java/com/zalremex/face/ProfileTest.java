/*
 * Covers the signed-in user's own profile (renaming, avatar crop and upload), another user's
 * profile (the picture grid's scrolling after a restart), and following, listing follows,
 * messaging and unfollowing. Each test signs in the users it needs, and every next screen is built
 * from the intent the previous screen started, with user_id carrying whose data to show.
 */
package com.zalremex.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.ChatActivity;
import com.zalremex.activity.GuanZhuActivity;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.MyGuanZhuActivity;
import com.zalremex.activity.SelfInfoActivity1;
import com.zalremex.activity.UpDateUserNameActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.activity.imagefactory.ImageFactoryActivity;
import com.zalremex.bottles.Screens;
import com.zalremex.data.Picture;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.HttpClient;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** E4 my profile, nick name and avatar, E5 another user's profile, E6 follow/unfollow, E7 follow lists, E8 message a user. */
public class ProfileTest extends AppTestBase {

    /**
     * Builds the intent every profile and follow-list screen here is opened with, carrying the
     * user id in user_id.
     */
    private static Intent open(Class<?> screen, int userId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user_id", userId);
    }

    @Test
    public void myProfileChangesMyNickName() {
        login("13900000011", "secret", "男");
        SelfInfoActivity1 profile = Robolectric.buildActivity(SelfInfoActivity1.class,
                open(SelfInfoActivity1.class, UserUtils.getUserId())).setup().get();
        // The flower count 0朵 shows the profile has loaded before the nick-name row is tapped.
        waitFor(() -> "0朵".equals(((TextView) profile.findViewById(R.id.txt_flower_count)).getText().toString()));
        profile.findViewById(R.id.layout_nick_name).performClick();
        Intent rename = shadowOf(profile).getNextStartedActivity();
        assertEquals(UpDateUserNameActivity.class.getName(), rename.getComponent().getClassName());

        UpDateUserNameActivity renaming = Robolectric.buildActivity(UpDateUserNameActivity.class, rename).setup().get();
        ((EditText) renaming.findViewById(R.id.edit_name)).setText("小明");
        renaming.findViewById(R.id.btn_save).performClick();
        // Saving finishes the rename screen; the new name must then reach UserUtils, the profile's
        // name text and its toolbar title.
        waitFor(renaming::isFinishing);
        assertEquals("小明", UserUtils.getNickName());
        waitFor(() -> "小明".equals(((TextView) profile.findViewById(R.id.txt_nick_name)).getText().toString()));
        assertEquals("小明", ((Toolbar) profile.findViewById(R.id.common_toolbar)).getTitle().toString());
    }

    @Test
    public void myAvatarIsCroppedToTheFrameAndUploaded() throws Exception {
        login("13900000012", "secret", "女");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.drawer_list)).performItemClick(null, 7, 7);
        SelfInfoActivity1 profile = Robolectric.buildActivity(SelfInfoActivity1.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.installCamera();
        profile.findViewById(R.id.img_avatar_bg).performClick();
        // The first entry of the avatar menu is the one followed by Screens.takePhoto, which leads
        // to the crop request read next.
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_menu_1).performClick();
        Screens.takePhoto(profile);
        ShadowActivity.IntentForResult cropping = shadowOf(profile).getNextStartedActivityForResult();
        ImageFactoryActivity crop = Robolectric.buildActivity(ImageFactoryActivity.class, cropping.intent).setup().get();
        // The 60 x 40 photo: its top-left corner in by a quarter and a fifth, the frame moved up and left
        // by a sixth and a tenth, its bottom-right corner out past the picture: 55 x 36 of it.
        RectF p = Screens.shown(crop);
        Screens.drag(crop, p.left + 1, p.top + 1, p.left + p.width() / 4 + 1, p.top + p.height() / 5 + 1);
        Screens.drag(crop, p.centerX(), p.centerY(), p.centerX() - p.width() / 6, p.centerY() - p.height() / 10);
        Screens.drag(crop, p.left + p.width() * 5 / 6, p.top + p.height() * 9 / 10, p.right + 20, p.bottom + 20);
        crop.findViewById(R.id.btn_ok).performClick();
        // The crop screen was built separately, so its result code and intent are handed back to
        // the profile by hand.
        shadowOf(profile).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // inJustDecodeBounds reads only the size of the uploaded image, not its pixels, so
        // outWidth and outHeight hold its dimensions.
        BitmapFactory.Options uploaded = new BitmapFactory.Options();
        uploaded.inJustDecodeBounds = true;
        try (InputStream in = new URL(HttpClient.resolve(UserUtils.getUserAvatar())).openStream()) {
            BitmapFactory.decodeStream(in, null, uploaded);
        }
        assertEquals(55, uploaded.outWidth);
        assertEquals(36, uploaded.outHeight);
    }

    /** A finger drags down on the view, a short way, and lifts at rest. */
    private static void dragDown(View view) {
        // Starts at the view's vertical middle and moves down 20 px every 100 ms, to 100 px below
        // the start.
        float x = view.getWidth() / 2f;
        float top = view.getHeight() * 0.5f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, top + i * 20, 0));
        }
        // A last move at the same point 400 ms later makes the finger rest before it lifts, so the
        // lift carries no fling speed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, top + 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, top + 100, 0));
        waitFor(() -> true);
    }

    @Test
    public void anotherUsersPicturesScrollBackBeforeTheHeaderAfterARestart() throws Exception {
        User her = login("13900000023", "secret", "女");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 60 x 40 PNG; it is published 16 times so the grid has more rows than fit and
            // can scroll.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 16; i++) {
            Picture p = new Picture();
            p.setPublisher_id(her.getUser_id());
            p.setPicture_image_url(photo.getPath());
            assertEquals(ResultCode.NONE, p.publishPicture());
        }
        UserUtils.clearUserInfo();
        login("13900000024", "secret", "男");
        UserInfo1Activity profile = Robolectric.buildActivity(UserInfo1Activity.class,
                open(UserInfo1Activity.class, her.getUser_id())).setup().recreate().get();
        ((ViewPager) profile.findViewById(R.id.my_viewpager)).setCurrentItem(1);
        AbsListView grid = (AbsListView) profile.findViewById(R.id.gridView1);
        waitFor(() -> grid.canScrollVertically(1) || grid.canScrollVertically(-1));

        // Dragged up, the header hides, then the pictures scroll; dragged down, the pictures come
        // back first while the header stays hidden.
        View layout = profile.findViewById(R.id.myscroll);
        dragUp(layout);
        // hidden is the layout's scroll once the header is hidden; the second drag scrolls the
        // grid, and after the drag down the layout must be at that same scroll, because the grid
        // scrolls back first.
        int hidden = layout.getScrollY();
        dragUp(layout);
        assertTrue(grid.canScrollVertically(-1));
        dragDown(layout);
        assertEquals(hidden, layout.getScrollY());
    }

    @Test
    public void anotherUsersProfileIsFollowedListedMessagedAndUnfollowed() {
        login("13900000021", "secret", "女");
        int herId = UserUtils.getUserId();
        UserUtils.clearUserInfo();
        login("13900000022", "secret", "男");
        int myId = UserUtils.getUserId();

        UserInfo1Activity profile = Robolectric.buildActivity(UserInfo1Activity.class,
                open(UserInfo1Activity.class, herId)).setup().get();
        // The address text 上海 上海 shows the profile has loaded before the buttons are used.
        waitFor(() -> "上海 上海".equals(((TextView) profile.findViewById(R.id.txt_address)).getText().toString()));
        profile.findViewById(R.id.btn_send_message).performClick();
        // Before following, a message tap is refused with the toast.
        assertEquals("关注以后才能发私信", ShadowToast.getTextOfLatestToast());

        Button follow = (Button) profile.findViewById(R.id.btn_add_guanzhu);
        follow.performClick();
        // The follow button's label turns to 取消关注 once the follow has gone through.
        waitFor(() -> "取消关注".equals(follow.getText().toString()));

        ListView mine = (ListView) Robolectric.buildActivity(MyGuanZhuActivity.class,
                open(MyGuanZhuActivity.class, myId)).setup().get().findViewById(R.id.listView1);
        // My follow list and her follower list must each show exactly one row after the single
        // follow.
        waitFor(() -> mine.getAdapter().getCount() == 1);
        ListView hers = (ListView) Robolectric.buildActivity(GuanZhuActivity.class,
                open(GuanZhuActivity.class, herId)).setup().get().findViewById(R.id.listView1);
        waitFor(() -> hers.getAdapter().getCount() == 1);

        profile.findViewById(R.id.btn_send_message).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A default of 0 makes the check fail if the chat intent carries no user id.
        assertEquals(herId, chat.getIntExtra("user_id", 0));

        follow.performClick();
        // A second tap unfollows, and the label returns to 关注.
        waitFor(() -> "关注".equals(follow.getText().toString()));
    }
}
