/*
 * Covers the launcher login screen: the login button follows the two fields, a saved user skips
 * straight to MainActivity, a good phone login starts MainActivity and the chat sign-in service,
 * and bad input is refused with a toast. Accounts are set up with AppTestBase's register and login
 * helpers. The chat check replays the started LoginHuanXinService by hand, sends a message through
 * EMChatManager and waits for the message status to reach SUCCESS.
 */
package com.zalremex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.LoginActivity;
import com.zalremex.activity.MainActivity;
import com.zalremex.service.LoginHuanXinService;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A1, A2, D1: the launcher screen, the phone login and the chat sign-in after it. */
public class LoginTest extends AppTestBase {

    /**
     * Each test calls this only after arranging its account state, since the screen's start
     * decides between showing the form and leaving at once.
     */
    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are set on every call, so an empty password clears that field.
     */
    private void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edit_telphone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    }

    @Test
    public void loggedOutShowsTheFormWithLoginOffUntilBothFieldsAreFilled() {
        LoginActivity login = launch();
        assertFalse(login.isFinishing());
        // Login stays off with both fields empty and with only the phone filled; it turns on once
        // the password is filled as well.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, "13800138000", "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, "13800138000", "secret");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void aSavedUserOpensTheMainScreenAtOnce() {
        // The login helper leaves a saved user, so the new screen finishes at once instead of
        // showing the form.
        login("13800138001", "secret", "男");
        LoginActivity login = launch();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodLoginSavesTheUserSignsInToChatAndOpensTheMainScreen() {
        register("13800138002", "secret", "女");
        LoginActivity login = launch();
        // The phone is typed with spaces, so the login has to drop them to match the registered
        // 13800138002.
        type(login, "138 0013 8002", "secret");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A non-zero user id shows the user was saved; the refused-login test expects 0.
        assertTrue(UserUtils.getUserId() != 0);
        // Robolectric only records startService, so the service is built from the recorded intent
        // and given onStartCommand by hand, and the Looper is then idled for the work it posted.
        Intent service = shadowOf(login).getNextStartedService();
        Robolectric.buildService(LoginHuanXinService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in to chat, the user can send: a message from a signed-out user fails.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("你好"));
        message.setReceipt("peer");
        // The callback does nothing; the test watches message.status instead.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        waitFor(() -> message.status == EMMessage.Status.SUCCESS);
    }

    @Test
    public void wrongPasswordAndBadPhoneAreRefusedWithAToast() {
        register("13800138003", "secret", "男");
        LoginActivity login = launch();
        type(login, "13800138003", "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A wrong password on a registered phone gives the password-error toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, "12345", "secret");
        login.findViewById(R.id.btn_login).performClick();
        // The assertion follows the click with no wait, and the earlier toast is still the latest
        // one, so the phone-format refusal must happen on the click itself, before any request.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Neither refusal starts an activity or saves a user id.
        assertEquals(0, UserUtils.getUserId());
    }
}
