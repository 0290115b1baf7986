/*
 * Gives Robolectric tests a fresh backend per test, pointed to by the zalremex.server system
 * property, and helpers that drive the app. waitFor and animate run the main looper until a
 * condition holds, animate also moving its clock on; dragUp, dragUntil and tapRow send synthetic
 * touches and then let the looper run. register and login create accounts through the app's own
 * User and sign in to chat. withoutServer checks the network-error path. Each waiting helper fails
 * the test after ten seconds.
 */
package com.zalremex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.ChatServer;
import com.easemob.chat.EMChatManager;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.Base64Codec;
import com.zalremex.utils.Sha1Util;
import com.zalremex.utils.UserUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Runs each test in the app as the manifest and MyApplation join it, against the backend stand-in
 * on loopback, which zalremex.server points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void pointAppAtStandIn() {
        // start gives the address the app should use; reset and ChatServer.reset clear state left
        // by an earlier test.
        System.setProperty("zalremex.server", BackendServer.start());
        BackendServer.reset();
        ChatServer.reset();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // Tasks queued by the app run on this thread while its background work is given time
            // by the sleep below.
            runDueTasks();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last pass runs tasks posted by the step that met the condition.
        runDueTasks();
    }

    /** Runs the main looper's due tasks, a bounded number, so a task that posts itself again ends too. */
    private static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Capped at 1000 tasks, so a task that keeps posting itself cannot hold the loop.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /**
     * Runs the main looper while its clock moves on, until the condition holds: scrolls (a pulled
     * refresh header, a flung list) re-post themselves at once until their time is up, so waitFor's
     * idling alone would never end while one runs.
     */
    protected static void animate(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // Up to 50 tasks per frame, then the clock moves on 16 ms, so delayed re-posts of a
            // running scroll come due.
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            try {
                // Real time passes too, so background threads such as network replies can
                // progress.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger drags up on the view, slowly, from near its bottom to near its top, and lifts at rest. */
    protected static void dragUp(View view) {
        float x = view.getWidth() / 2f;
        float bottom = view.getHeight() * 0.9f;
        float top = view.getHeight() * 0.1f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, 100 ms apart, each covering a fifth of the distance from 90% to 10% of
            // the height.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                    bottom - (bottom - top) * i / 5, 0));
        }
        // A final move at the same spot 800 ms later makes the measured speed near zero, so the
        // lift starts no fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, top, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, top, 0));
        // A condition that is already true only runs the looper's due tasks once.
        waitFor(() -> true);
    }

    /** A finger drags up on the view again and again until the condition holds; fails after ten seconds. */
    protected static void dragUntil(View view, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            dragUp(view);
        }
    }

    protected static boolean networkErrorShown() {
        // Compares the app's own message for NETWORK_ERROR with the latest toast text.
        return ResultCode.getMessage(ResultCode.NETWORK_ERROR).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Takes the step with the server out of reach, waits for the app's network-error toast, then brings the server back. */
    protected static void withoutServer(Runnable step) {
        String server = System.getProperty("zalremex.server");
        // A port where no server is expected, so the step's request fails.
        System.setProperty("zalremex.server", "http://127.0.0.1:1");
        step.run();
        waitFor(AppTestBase::networkErrorShown);
        // Put back only after the toast, so the failing request has been made with the unreachable
        // address.
        System.setProperty("zalremex.server", server);
    }

    /** A finger taps the list where this view in it shows; the list's pressed state runs its time. */
    protected static void tapRow(View list, View inside) {
        int[] at = new int[2];
        int[] of = new int[2];
        list.getLocationInWindow(at);
        inside.getLocationInWindow(of);
        float x = of[0] - at[0] + inside.getWidth() / 2f;
        // The centre of the inner view, in the list's own coordinates.
        float y = of[1] - at[1] + inside.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 500 ms of looper time lets the list's pressed state and click delays run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Registers an account through the app's own User and signs it in as LoginActivity does. */
    protected static User register(String phone, String password, String gender) {
        User user = new User();
        user.setUser_cellphone(phone);
        check(user.vefifyCellPhone());
        // The code is read from what BackendServer recorded for this phone, so verification
        // passes.
        check(user.checkVerifyCode(BackendServer.lastVerifyCode(phone)));
        user.setUser_password(password);
        user.setUser_gender(gender);
        user.setUser_address("上海 上海");
        check(user.userRegister());
        return user;
    }

    protected static User login(String phone, String password, String gender) {
        User user = register(phone, password, gender);
        check(user.userLogin());
        // The Base64 of the phone's SHA-1 serves as saved phone, saved password and both chat
        // credentials.
        String hash = Base64Codec.encode(Sha1Util.sha1(phone));
        UserUtils.saveUserPhone(hash);
        UserUtils.saveUserPassword(hash);
        EMChatManager.getInstance().login(hash, hash, null);
        return user;
    }

    private static void check(ResultCode code) {
        // Anything other than NONE fails the test and names the code.
        if (code != ResultCode.NONE) {
            fail("request refused: " + code);
        }
    }
}
