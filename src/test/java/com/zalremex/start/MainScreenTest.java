/*
 * Exercises MainActivity and the screens around it: the seven-page ViewPager and how pages set the
 * floating button and the tab icons, the toast for an incoming chat message, logging out from the
 * drawer, the version check and its download, feedback, about and the WeChat group picture. Tests
 * first sign a user in with AppTestBase's login and then build the screen through main(), which
 * idles the main Looper. The version test has BackendServer publish a newer build and reads the
 * DownloadManager shadow for the request that is made.
 */
package com.zalremex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.ChatServer;
import com.zalremex.AppConfig;
import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.AboutActivity;
import com.zalremex.activity.FeedBackActivity;
import com.zalremex.activity.LoginActivity;
import com.zalremex.activity.MainActivity;
import com.zalremex.activity.WeChatGoupActivity;
import com.zalremex.data.User;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.BackendServer;

/** A6 main screen, A7 log out, A8 version check, A9 feedback, A10 about, A11 WeChat group. */
public class MainScreenTest extends AppTestBase {

    /**
     * Idling after setup lets runnables posted during start-up run before the test reads any
     * views.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void pagesSetTheFabAndIconsAndAChatMessageIsAnnounced() {
        login("13700137000", "secret", "男");
        MainActivity main = main();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        // Pages are visited in order 2, 3, 4: page 2 shows the fab, page 3 hides it and shows the
        // right tab icon, page 4 shows the left one.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_icon_right).getVisibility());
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_icon_left).getVisibility());

        // Sends a text from peer-chat-id to the signed-in user's chat id with no extra attributes;
        // the main screen must announce it with the new-message toast.
        ChatServer.sendText("peer-chat-id", UserUtils.getUserChatId(), "在吗", Collections.<String, Object>emptyMap());
        waitFor(() -> "您有新的消息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() {
        login("13700137001", "secret", "女");
        MainActivity main = main();
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // The test takes the last drawer row as log-out; performItemClick passes a null view and 0
        // as the id.
        drawer.performItemClick(null, drawer.getCount() - 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the confirm click runs what log-out posted, before the test waits for
        // LoginActivity to start.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out brings the saved user id back to 0.
        assertEquals(0, UserUtils.getUserId());
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndACurrentOneNothing() {
        login("13700137002", "secret", "男");
        main();
        // With no newer version published, no AlertDialog has been shown.
        assertNull(updateDialog());

        // A version one above AppConfig.VERSION_CODE must count as an update; the second main()
        // builds a new activity that checks again.
        BackendServer.publishVersion(AppConfig.VERSION_CODE + 1, "新版本上线");
        main();
        waitFor(() -> updateDialog() != null);
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the dialog enqueues exactly one request with the DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download is found again under the id the update saved.
        DownloadManager.Request request = shadowOf(downloads).getRequest(UserUtils.getApkDownloadId());
        assertTrue(shadowOf(request).getUri().toString().endsWith(".apk"));
    }

    /**
     * Returns the first AlertDialog among all dialogs shown so far in the test, or null when there
     * is none. The first main() must show no AlertDialog, or the later lookups would find it
     * instead of the update dialog.
     */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() {
        login("13700137003", "secret", "男");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // An empty text is refused on the click itself, so the toast is checked without waiting.
        assertEquals("稍微给点意见吧", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("很好玩");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        // Sending feedback finishes the activity, and the success toast is checked once it is
        // finishing.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAppName() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Whatever the id's name suggests, the text expected here is the app name.
        assertEquals("比颜值", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
    }

    @Test
    public void weChatGroupPictureIsShownAndSavedOnATap() {
        WeChatGoupActivity weChat = Robolectric.buildActivity(WeChatGoupActivity.class).setup().get();
        ImageView picture = (ImageView) weChat.findViewById(R.id.wechatImg);
        // The test waits for a drawable before tapping, since the picture is not set yet when
        // setup returns; the tap must then end in the save toast.
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
