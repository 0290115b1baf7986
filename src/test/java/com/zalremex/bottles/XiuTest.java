/*
 * Drives the post feed screens under Robolectric, checking each screen by what the previous one
 * started. Posts are created straight through the data classes, and activities are built from the
 * intents the screens start, so each step depends on the one before it. Small helpers find a row
 * by its text, pull the refresh frame with synthetic touches, and drag a RecyclerView while
 * recording each row's text by adapter position. Each test logs its users in before building any
 * screen, so the order of logins and posts decides whose screens and data the checks see.
 */
package com.zalremex.bottles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.zalremex.data.XiuChangPraise;
import com.zalremex.data.XiuChangImage;
import com.zalremex.data.XiuYiXiuList;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** C12-C17: the post feed, praises, comments, one user's posts and publishing a post. */
public class XiuTest extends AppTestBase {

    /**
     * Publishes a text-only post as the given user through the data class, with an empty image
     * list, and fails the test unless the backend answers ResultCode.NONE; no screen is involved.
     */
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

    /**
     * Waits until some view under the activity shows this text, then returns that view's parent,
     * which callers treat as the whole row when they find its buttons or click it.
     */
    private static View row(Activity a, String text) {
        waitFor(() -> Screens.withText(screen(a), text) != null);
        return (View) Screens.withText(screen(a), text).getParent();
    }

    /**
     * A finger pulls down the pull-to-refresh frame that holds this view, from its top, and lets go;
     * the clock runs on until the frame is back at rest.
     */
    private static void pull(View inside) {
        // Climbs the parent chain from the given view until it meets the PtrFrameLayout that wraps
        // it, so the caller must pass a view that lies inside one.
        View v = inside;
        while (!(v instanceof PtrFrameLayout)) {
            v = (View) v.getParent();
        }
        PtrFrameLayout frame = (PtrFrameLayout) v;
        // All events share the one down time t, as a single gesture must; each later event reads
        // the shadowed uptime clock, which the loop moves forward.
        long t = SystemClock.uptimeMillis();
        // The press lands at y=10, near the frame's top, so the drag starts where a
        // pull-to-refresh can begin.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y runs 40, 70, … 400, which makes 13 move events, each 20 ms apart on the shadow clock;
        // the pull therefore spans 260 ms and 390 px from the press, and stepping the clock gives
        // the frame a real speed to read.
        for (int y = 40; y <= 400; y += 30) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            frame.dispatchTouchEvent(
                    MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The finger lifts at the last move's y, so no jump is reported between the final move and
        // the release.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 400, 0));
        // The clock moves on, so the frame's scroller and its delayed close run to their end.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls until the refresh has ended and the main looper has no pending work, so the feed
        // has reloaded before the test looks for new rows.
        animate(() -> !frame.isRefreshing() && looper.isIdle());
    }

    /**
     * The user drags the feed up by finger, slowly, until the post with this text shows; returns the
     * posts' texts in the order of the rows that went by.
     */
    private static List<String> dragTo(RecyclerView feed, String last) {
        // Keying by adapter position in a TreeMap returns values in feed order, whatever order the
        // rows were seen in; a row seen on several passes is stored once, and a different text at
        // the same position overwrites the old one.
        Map<Integer, String> seen = new TreeMap<Integer, String>();
        // A 10-second wall-clock limit: each pass that misses the target asserts time is left, so
        // a feed that never reaches it fails with the message instead of looping for ever.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (int i = 0; i < feed.getChildCount(); i++) {
                // Only children holding txt_content are recorded, so footer or loading rows
                // without that view are skipped.
                TextView content = (TextView) feed.getChildAt(i).findViewById(R.id.txt_content);
                if (content != null) {
                    // getChildAdapterPosition gives the position in the adapter, not the child
                    // index, so rows from earlier scroll passes do not collide with the ones now
                    // on screen.
                    seen.put(feed.getChildAdapterPosition(feed.getChildAt(i)), content.getText().toString());
                }
            }
            // The check comes after each scan, so the rows visible when the target appears are
            // recorded too.
            if (seen.containsValue(last)) {
                break;
            }
            assertTrue("the feed never showed " + last, System.currentTimeMillis() < end);
            dragUp(feed);
        }
        return new ArrayList<String>(seen.values());
    }

    @Test
    public void theFeedShowsPostsThatArePulledInPraisedCommentedAndListedByUser() {
        // User a writes twelve posts, 帖子1 to 帖子11 and then 今天很开心, which is therefore the newest of
        // a's posts.
        User a = login("13700000001", "secret", "男");
        for (int i = 1; i <= 11; i++) {
            post(a, "帖子" + i);
        }
        post(a, "今天很开心");
        // b logs in last; the screens below are built after this login, and b is the one who
        // praises and comments.
        User b = login("13700000002", "secret", "女");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XiuChangFragment xiuChang = Screens.fragment(main, XiuChangFragment.class);
        ((ViewPager) xiuChang.getView().findViewById(R.id.my_viewpager)).setCurrentItem(1);
        // This row is kept so pull() can climb from it to the refresh frame; b's new post is
        // published only after the row shows, so it can appear only through the refresh.
        View first = row(main, "今天很开心");
        post(b, "刚刚发的");
        pull(first);
        row(main, "刚刚发的");
        // The post is looked up again after the refresh, because rows may have been rebound and
        // the earlier view may no longer show it.
        View post = row(main, "今天很开心");

        // The first tap praises the post, and the count in its row becomes 赞(1).
        post.findViewById(R.id.btn_prise).performClick();
        waitFor(() -> Screens.withText(post, "赞(1)") != null);
        // A second tap on a post already praised starts the praise list instead; the next lines
        // check this through the started intent.
        post.findViewById(R.id.btn_prise).performClick();
        Intent praises = shadowOf(main).getNextStartedActivity();
        assertEquals(XiuYiXiuPraiseListActivity.class.getName(), praises.getComponent().getClassName());
        // The list is built from the very intent the feed started, so it gets the feed's extras,
        // and b's name must show as a praiser.
        Activity list = Robolectric.buildActivity(XiuYiXiuPraiseListActivity.class, praises).setup().get();
        // The footer's parent is the row the list holds, and tapping it must start no activity.
        row(list, b.getUser_name());
        // A tap on the footer row below the praises does nothing.
        tapRow(list.findViewById(R.id.listView1), (View) list.findViewById(R.id.layout_footview).getParent());
        assertNull(shadowOf(list).getNextStartedActivity());

        // A tap on the row itself opens the comment screen; the same intent is reused below to
        // open it a second time.
        post.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        Activity comments = Robolectric.buildActivity(XiuYiXiuCommentActivity.class, detail).setup().get();
        ((EditText) comments.findViewById(R.id.edit_content)).setText("   ");
        comments.findViewById(R.id.btnComment).performClick();
        ((EditText) comments.findViewById(R.id.edit_content)).setText("写得好");
        comments.findViewById(R.id.btnComment).performClick();
        row(comments, "写得好");
        // A fresh activity from the same intent shows the comment again, so it came back from the
        // backend and not only from the first screen's list.
        Activity reopened = Robolectric.buildActivity(XiuYiXiuCommentActivity.class, detail).setup().get();
        row(reopened, "写得好");

        // UserXiuYiXiuActivity takes the user whose posts it lists from the user_id extra, here
        // a's id.
        Bundle byUser = new Bundle();
        byUser.putInt("user_id", a.getUser_id());
        Activity mine = Robolectric.buildActivity(UserXiuYiXiuActivity.class,
                new Intent().putExtras(byUser)).setup().get();
        row(mine, "今天很开心");

        // After the pull, the feed still loads its older posts at the end, each once; a load-more that
        // failed for want of a network is asked again at the next drag to the end.
        RecyclerView feed = (RecyclerView) post.getParent();
        // The first drag runs inside withoutServer and expects 11 rows: b's post, 今天很开心, and 帖子11
        // down to 帖子3.
        withoutServer(() -> assertEquals(Arrays.asList("刚刚发的", "今天很开心", "帖子11", "帖子10", "帖子9", "帖子8",
                "帖子7", "帖子6", "帖子5", "帖子4", "帖子3"), dragTo(feed, "帖子3")));
        // Outside withoutServer, the drag goes on to 帖子1, which needs the load-more that was asked
        // for without a server.
        List<String> end = dragTo(feed, "帖子1");
        // indexOf finds the first 帖子3 in position order, and the tail from there must be exactly
        // 帖子3, 帖子2, 帖子1; a page appended twice would put extra rows after it and fail this check.
        assertEquals(Arrays.asList("帖子3", "帖子2", "帖子1"), end.subList(end.indexOf("帖子3"), end.size()));
    }

    @Test
    public void praisersPageOnAfterAFailedPage() {
        User a = login("13700000005", "secret", "女");
        post(a, "很多赞");
        XiuYiXiuList posts = new XiuYiXiuList();
        assertEquals(ResultCode.NONE, posts.getXiuYiXiuList(1, a.getUser_id()));
        // a has only this one post here, so the first entry on page 1 of a's list gives its id.
        int postId = posts.getXiuyixiulists().get(0).getXiuyixiu_id();
        // i runs from 1 to 21, so the phone suffix runs from 11 to 31: 21 distinct logins of the
        // same length, each renamed 粉丝i and each praising the one post.
        for (int i = 1; i <= 21; i++) {
            User fan = login("137000001" + (10 + i), "secret", "男");
            fan.setUser_name("粉丝" + i);
            assertEquals(ResultCode.NONE, fan.updateUserName());
            XiuChangPraise praise = new XiuChangPraise();
            praise.setUser_id(fan.getUser_id());
            praise.setXiuyixiu_id(postId);
            assertEquals(ResultCode.NONE, praise.xiuYiXiuPraise());
        }
        Bundle ofPost = new Bundle();
        ofPost.putInt("xiuyixiu_id", postId);
        Activity praisers = Robolectric.buildActivity(XiuYiXiuPraiseListActivity.class,
                new Intent().putExtras(ofPost)).setup().get();
        View list = praisers.findViewById(R.id.listView1);
        // 粉丝21, the last praiser, is expected on the first page that shows.
        row(praisers, "粉丝21");

        // The second page fails on a network error, and is loaded when the user reaches the end again.
        withoutServer(() -> dragUntil(list, AppTestBase::networkErrorShown));
        // Once withoutServer is done, further drags must reach 粉丝1, the first praiser, so the
        // failed page is asked for again.
        dragUntil(list, () -> Screens.withText(list, "粉丝1") != null);
    }

    @Test
    public void oneUsersPostsLoadPageAfterPageToTheEnd() {
        User a = login("13700000004", "secret", "女");
        List<String> posts = new ArrayList<String>();
        // Each new post goes to the front of the expected list, which ends as 帖子21 down to 帖子1,
        // newest first, matching the order dragTo returns.
        for (int i = 1; i <= 21; i++) {
            post(a, "帖子" + i);
            posts.add(0, "帖子" + i);
        }
        Bundle byUser = new Bundle();
        byUser.putInt("user_id", a.getUser_id());
        Activity mine = Robolectric.buildActivity(UserXiuYiXiuActivity.class,
                new Intent().putExtras(byUser)).setup().get();
        row(mine, "帖子21");
        // Equality over all 21 texts checks that every page loaded in order, with nothing lost or
        // repeated.
        assertEquals(posts, dragTo((RecyclerView) mine.findViewById(R.id.recyclerView), "帖子1"));
    }

    @Test
    public void aPostIsPublishedWithItsPicturesAfterOneIsPreviewedAndRemoved() {
        User a = login("13700000003", "secret", "女");
        PublishXiuChangActivity publish = Robolectric.buildActivity(PublishXiuChangActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.txt_content)).setText("两张照片");
        android.widget.GridView grid = (android.widget.GridView) publish.findViewById(R.id.imgGridview);
        // Three times over: tap cell i, choose 拍照 in the popup and let the picker supply a photo;
        // after each photo the next free cell sits at index i+1.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid, i, i);
            Screens.withText(Screens.popup(), "拍照").performClick();
            Screens.takePhotoWithPicker();
        }
        // Three pictures and one more cell make four items.
        assertEquals(4, grid.getAdapter().getCount());
        // Tapping the second picture starts the preview with image_index 1, which is shown 1-based
        // over three pictures as 2/3.
        grid.performItemClick(grid, 1, 1);
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("image_index", -1));
        Activity pager = Robolectric.buildActivity(PublishShuoShuoImagePagerActivity.class, preview).setup().get();
        assertNotNull(Screens.withText(screen(pager), "2/3"));
        // Delete is confirmed in the alert; the pager finishes, and the publish grid then counts
        // three items.
        pager.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pager::isFinishing);
        assertEquals(3, grid.getAdapter().getCount());

        // The publish screen is finishing right after upload, while the success toast comes later,
        // so the test polls for the toast before reading a's list.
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
