package com.zalremex.bottles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.PublishShuoShuoImagePagerActivity;
import com.zalremex.activity.PublishXiuChangActivity;
import com.zalremex.activity.UserXiuYiXiuActivity;
import com.zalremex.activity.XiuYiXiuCommentActivity;
import com.zalremex.activity.XiuYiXiuPraiseListActivity;
import com.zalremex.data.User;
import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangImage;
import com.zalremex.fragments.XiuChangFragment;
import com.zalremex.model.ResultCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** C12-C17: the post feed, praises, comments, one user's posts and publishing a post. */
public class XiuTest extends AppTestBase {

    private static void post(User by, String content) {
        XiuChang post = new XiuChang();
        post.setPublisher_id(by.getUser_id());
        post.setContent(content);
        post.setImages(new ArrayList<XiuChangImage>());
        assertEquals(ResultCode.NONE, post.publishXiuYiXiu());
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View row(Activity a, String text) {
        waitFor(() -> Screens.withText(screen(a), text) != null);
        return (View) Screens.withText(screen(a), text).getParent();
    }

    /**
     * A finger pulls down the pull-to-refresh frame that holds this view, from its top, and lets go;
     * the clock runs on until the frame is back at rest.
     */
    private static void pull(View inside) {
        View v = inside;
        while (!(v instanceof PtrFrameLayout)) {
            v = (View) v.getParent();
        }
        PtrFrameLayout frame = (PtrFrameLayout) v;
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            frame.dispatchTouchEvent(
                    MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 400, 0));
        // The clock moves on, so the frame's scroller and its delayed close run to their end.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        animate(() -> !frame.isRefreshing() && looper.isIdle());
    }

    @Test
    public void theFeedShowsPostsThatArePulledInPraisedCommentedAndListedByUser() {
        User a = login("13700000001", "secret", "男");
        post(a, "今天很开心");
        User b = login("13700000002", "secret", "女");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XiuChangFragment xiuChang = Screens.fragment(main, XiuChangFragment.class);
        ((ViewPager) xiuChang.getView().findViewById(R.id.my_viewpager)).setCurrentItem(1);
        View first = row(main, "今天很开心");
        post(b, "刚刚发的");
        pull(first);
        row(main, "刚刚发的");
        View post = row(main, "今天很开心");

        post.findViewById(R.id.btn_prise).performClick();
        waitFor(() -> Screens.withText(post, "赞(1)") != null);
        post.findViewById(R.id.btn_prise).performClick();
        Intent praises = shadowOf(main).getNextStartedActivity();
        assertEquals(XiuYiXiuPraiseListActivity.class.getName(), praises.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(XiuYiXiuPraiseListActivity.class, praises).setup().get();
        row(list, b.getUser_name());

        post.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        Activity comments = Robolectric.buildActivity(XiuYiXiuCommentActivity.class, detail).setup().get();
        ((EditText) comments.findViewById(R.id.edit_content)).setText("   ");
        comments.findViewById(R.id.btnComment).performClick();
        ((EditText) comments.findViewById(R.id.edit_content)).setText("写得好");
        comments.findViewById(R.id.btnComment).performClick();
        row(comments, "写得好");
        Activity reopened = Robolectric.buildActivity(XiuYiXiuCommentActivity.class, detail).setup().get();
        row(reopened, "写得好");

        Bundle byUser = new Bundle();
        byUser.putInt("user_id", a.getUser_id());
        Activity mine = Robolectric.buildActivity(UserXiuYiXiuActivity.class,
                new Intent().putExtras(byUser)).setup().get();
        row(mine, "今天很开心");
    }

    @Test
    public void aPostIsPublishedWithItsPicturesAfterOneIsPreviewedAndRemoved() {
        User a = login("13700000003", "secret", "女");
        PublishXiuChangActivity publish = Robolectric.buildActivity(PublishXiuChangActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.txt_content)).setText("两张照片");
        android.widget.GridView grid = (android.widget.GridView) publish.findViewById(R.id.imgGridview);
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid, i, i);
            Screens.withText(Screens.popup(), "拍照").performClick();
            Screens.takePhotoWithPicker();
        }
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid, 1, 1);
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("image_index", -1));
        Activity pager = Robolectric.buildActivity(PublishShuoShuoImagePagerActivity.class, preview).setup().get();
        assertNotNull(Screens.withText(screen(pager), "2/3"));
        pager.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pager::isFinishing);
        assertEquals(3, grid.getAdapter().getCount());

        publish.findViewById(R.id.btnUpload).performClick();
        assertEquals(true, publish.isFinishing());
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Bundle byUser = new Bundle();
        byUser.putInt("user_id", a.getUser_id());
        Activity mine = Robolectric.buildActivity(UserXiuYiXiuActivity.class,
                new Intent().putExtras(byUser)).setup().get();
        row(mine, "两张照片");
    }
}
