/*
 * Drives the face features end to end under Robolectric. Other users publish generated photos,
 * then the signed-in user picks a photo on the face page, and the tests check the look-alike
 * cards, their swiping, the card layout, the star look-alike chain with save and share, and the
 * refusal of a file that is not an image. publish signs each helper user in and out again, so one
 * test can create several accounts before the final login that the screens see. Picking a photo
 * needs the face fragment's view, so choosePhoto always runs after facePageShown. touch, top, text
 * and facePage let the tests act on and read the screens as a user would.
 */
package com.zalremex.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.FaceDetectActivity;
import com.zalremex.activity.FindFaceFragment;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.StarFaceShareActivity;
import com.zalremex.activity.StarsListActivity;
import com.zalremex.data.Picture;
import com.zalremex.data.RecognitionSearch;
import com.zalremex.model.ResultCode;
import com.zalremex.popwindow.ShareDialog;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** E1 look-alike users, E2 star look-alike, E3 share and save the star result; a photo with no face is refused. */
public class FaceTest extends AppTestBase {

    /**
     * Builds a 64 x 64 PNG in the application cache dir whose top half is rgb and bottom half is
     * rgb XOR 0x202020, so each colour gives a distinct two-tone image; for example 0xE57373 gives
     * a lower half of 0xC55353.
     */
    static File photo(String name, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, y < 32 ? rgb : rgb ^ 0x202020);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /**
     * Signs in as a new user, publishes the picture under that user's id and asserts
     * ResultCode.NONE; the returned publisher id is the id of the user just created, which the
     * tests compare with card user ids.
     */
    private static int publish(String phone, String gender, File picture) {
        login(phone, "secret", gender);
        Picture published = new Picture();
        published.setPublisher_id(UserUtils.getUserId());
        published.setContent("我的照片");
        published.setPicture_image_url(picture.getPath());
        assertEquals(ResultCode.NONE, published.publishPicture());
        // Clears the session before returning, so the caller's next login does not start while
        // this user is still signed in.
        UserUtils.clearUserInfo();
        return published.getPublisher_id();
    }

    @Test
    public void lookAlikeCardsAreThrownLeftAndRightAndASecondPhotoSearchesAgain() throws Exception {
        // Her colour 0xE57373 differs from me.png's 0xE57374 by one in the low byte, far closer
        // than the other two published colours, which the item-0 assertion below relies on.
        int herId = publish("13900000001", "女", photo("her.png", 0xE57373));
        int hisId = publish("13900000003", "男", photo("him.png", 0x64B5F6));
        publish("13900000004", "女", photo("third.png", 0x81C784));
        login("13900000002", "secret", "男");

        MainActivity main = facePageShown();
        FindFaceFragment facePage = facePage(main);
        AdapterView<?> cards = (AdapterView<?>) facePage.getView().findViewById(R.id.swipe_view);
        ViewPager tabs = (ViewPager) facePage.getView().findViewById(R.id.my_viewpager);
        choosePhoto(main, photo("me.png", 0xE57374));
        // top returns null until the stack has a selected card, so this waits for the first search
        // result to be shown.
        waitFor(() -> top(cards) != null);
        assertEquals(String.valueOf(herId), ((RecognitionSearch.CandidateEntity) cards.getAdapter().getItem(0)).getUser_id());
        assertWholeCardShows(main);

        // side -1 drags left and +1 drags right by half the stack's width; on a 360 px wide stack
        // that is 180 px each way.
        for (int side : new int[] {-1, 1}) {
            // The card just below the top is read from the second-to-last child before the swipe,
            // and it must differ from the top card, so the wait below can only pass once the swipe
            // has really changed the top card.
            String next = text(cards.getChildAt(cards.getChildCount() - 2));
            assertNotEquals(next, top(cards));
            touch(main, cards.getSelectedView(), side * cards.getWidth() / 2f);
            waitFor(() -> next.equals(top(cards)));
            // A sideways drag on a card must not turn the enclosing ViewPager, so the tab stays on
            // item 0 after both swipes.
            assertEquals(0, tabs.getCurrentItem());
        }

        // This photo has the same colour as him.png (0x64B5F6), so the match is exact and the card
        // is expected to read 100%.
        choosePhoto(main, photo("him-again.png", 0x64B5F6));
        animate(() -> "你与TA的缘分值为 100%".equals(top(cards))); // the new cards come after a pause
        assertEquals(String.valueOf(hisId), ((RecognitionSearch.CandidateEntity) cards.getAdapter().getItem(0)).getUser_id());

        // A tap on the 明星脸 tab still switches to it.
        touch(main, ((ViewGroup) ((ViewGroup) facePage.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1), 0);
        // touch with a distance of 0 is a tap, a down and an up at the same point; the 明星脸 tab is
        // the second child of the tab strip's first child, and selecting it moves the pager to
        // item 1.
        waitFor(() -> tabs.getCurrentItem() == 1);
    }

    /**
     * Repeats the layout check on a 360 x 640 dp screen, where the card and the select button must
     * still fit without overlapping.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onATallerScreenTheWholeCardShowsAboveTheSelectButton() throws Exception {
        publish("13900000011", "女", photo("her.png", 0xE57373));
        login("13900000012", "secret", "男");
        MainActivity main = facePageShown();
        choosePhoto(main, photo("me.png", 0xE57374));
        waitFor(() -> top((AdapterView<?>) facePage(main).getView().findViewById(R.id.swipe_view)) != null);
        assertWholeCardShows(main);
    }

    /** The main screen, on 找相似. */
    private static MainActivity facePageShown() {
        // setup() takes the activity through create, start and resume, so its ViewPager and
        // fragments exist before the page is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 找相似, shown at once: the host draws no frames to slide the pages.
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(5, false);
        // The fragment and its view can appear only after the page switch, so both are awaited
        // before anything uses facePage(main).getView().
        waitFor(() -> facePage(main) != null && facePage(main).getView() != null);
        return main;
    }

    /** The top card's 打个招呼 shows whole within the cards' area, and 选择照片 lies below that area. */
    private static void assertWholeCardShows(MainActivity main) {
        // All three rectangles come from inWindow, so views in different parents are compared in
        // the same window coordinates.
        View page = facePage(main).getView();
        AdapterView<?> cards = (AdapterView<?>) page.findViewById(R.id.swipe_view);
        Rect area = inWindow(cards);
        Rect sayHi = inWindow(cards.getSelectedView().findViewById(R.id.btn_say_hai));
        Rect select = inWindow(page.findViewById(R.id.btn_select_face_picture));
        assertTrue(area + " holds " + sayHi, area.contains(sayHi));
        // The select button's top may equal the stack's bottom, so buttons that touch edge to edge
        // still pass.
        assertTrue(select + " lies below " + area, select.top >= area.bottom);
    }

    /**
     * The view's window position plus its size; a view at (10, 200) sized 100 x 50 gives Rect(10,
     * 200, 110, 250).
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The user taps 选择照片 on the face page and picks this picture from the album. */
    private static void choosePhoto(MainActivity main, File picture) throws Exception {
        // Inserting a row with only a display name makes the media provider assign a Uri and a
        // DATA path; the picture is then copied to that path so the Uri names a real file.
        ContentValues album = new ContentValues();
        album.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album);
        Cursor row = main.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File inAlbum = new File(row.getString(0));
        row.close();
        // The DATA path's directories need not exist yet, so they are made before the copy.
        inAlbum.getParentFile().mkdirs();
        // Files.copy with no copy options throws if the target already exists, so each call needs
        // a path the provider has not used before.
        Files.copy(picture.toPath(), inAlbum.toPath());
        touch(main, facePage(main).getView().findViewById(R.id.btn_select_face_picture), 0);
        // The tap starts a pick request for a result; the test answers that same intent with
        // RESULT_OK and the album Uri, as the gallery would.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** A finger on the view's middle moves this far sideways in steps and lifts; the window passes each event down. */
    private static void touch(MainActivity main, View view, float by) {
        // Events start at the view's centre in window coordinates and go through the decor view,
        // so every parent, such as the pager and the card stack, can intercept them as it would on
        // a device.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 50 ms apart cover the distance in equal fifths; with by = 180 the finger
        // passes x+36, x+72, up to x+180, then lifts at t+300 at x+by.
        for (int i = 1; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + by * i / 5, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + by, y, 0));
    }

    /** The similarity the card on top of the stack shows, or null with no card. */
    private static String top(AdapterView<?> cards) {
        // The selected view is read as the top card; its similarity text is what the tests compare
        // after each swipe and search.
        return cards.getSelectedView() == null ? null : text(cards.getSelectedView());
    }

    private static String text(View card) {
        return ((TextView) card.findViewById(R.id.txt_similarity)).getText().toString();
    }

    private static FindFaceFragment facePage(MainActivity main) {
        // Returns the first attached FindFaceFragment, or null while it has not attached yet,
        // which facePageShown waits on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFaceFragment) {
                return (FindFaceFragment) f;
            }
        }
        return null;
    }

    /**
     * Follows detection, then the star list, then the share screen; Robolectric only records
     * started intents, so each next activity is built by hand from the intent the previous one
     * started.
     */
    private StarFaceShareActivity starResult(File picture) {
        Intent detect = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class)
                .putExtra("picture_path", picture.getPath());
        FaceDetectActivity detecting = Robolectric.buildActivity(FaceDetectActivity.class, detect).setup().get();
        // Detection finishes later, so the started intent is awaited rather than read at once.
        waitFor(() -> shadowOf(detecting).peekNextStartedActivity() != null);
        Intent stars = shadowOf(detecting).getNextStartedActivity();
        assertEquals(StarsListActivity.class.getName(), stars.getComponent().getClassName());
        StarsListActivity list = Robolectric.buildActivity(StarsListActivity.class, stars).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        // The star list must have at least one row, because the first row is clicked next to open
        // the share screen.
        assertTrue(rows.getAdapter().getCount() > 0);
        shadowOf(rows).performItemClick(0);
        Intent share = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(StarFaceShareActivity.class, share).setup().get();
    }

    @Test
    public void aPhotoFindsTheStarsItLooksLikeAndTheResultIsSavedAndShared() throws Exception {
        // Runs the whole chain on a 0x64B5F6 photo and returns the share screen, whose message
        // must carry a percentage.
        StarFaceShareActivity result = starResult(photo("star.png", 0x64B5F6));
        assertTrue(((TextView) result.findViewById(R.id.txt_similar_message)).getText().toString().contains("%"));

        // Saving is confirmed only by the toast text 保存成功.
        result.findViewById(R.id.btn_save_parent).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous listener set the flag, since a captured local
        // must be effectively final.
        boolean[] shared = {false};
        // The listener is attached to the QQ platform only, so shared becomes true only if grid
        // item 2 completes a share through that platform.
        ShareSDK.getPlatform(QQ.NAME).setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                shared[0] = true;
            }

            public void onError(Platform p, int action, Throwable t) {
            }

            public void onCancel(Platform p, int action) {
            }
        });
        result.findViewById(R.id.btn_share_parent).performClick();
        // The share dialog is a fragment tagged share_dialog that appears after the click, so it
        // is awaited before its grid is used.
        waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        ShareDialog dialog = (ShareDialog) result.getSupportFragmentManager().findFragmentByTag("share_dialog");
        shadowOf((GridView) dialog.getDialog().findViewById(R.id.gridView1)).performItemClick(2);
        waitFor(() -> shared[0]);
    }

    @Test
    public void aPictureWithNoFaceIsRefused() throws Exception {
        // Text bytes under a .png name give a file that cannot be decoded as an image.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        java.nio.file.Files.write(notAPicture.toPath(), "no picture here".getBytes("UTF-8"));
        Intent detect = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class)
                .putExtra("picture_path", notAPicture.getPath());
        FaceDetectActivity detecting = Robolectric.buildActivity(FaceDetectActivity.class, detect).setup().get();
        // Refusal is observed three ways: the retry button becomes visible, the result text
        // contains 没有找到, and no next activity was started.
        waitFor(() -> detecting.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detecting.findViewById(R.id.txt_result)).getText().toString().contains("没有找到"));
        assertEquals(null, shadowOf(detecting).getNextStartedActivity());
    }
}
