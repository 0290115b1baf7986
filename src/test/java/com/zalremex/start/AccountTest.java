/*
 * Drives the account screens end to end under Robolectric: a QQ social login through ShareSDK's
 * Platform, the four-step registration (phone, verify code, profile, password) and the
 * find-password flow. Each test builds its activity, fills EditTexts and clicks views by id
 * through the small helpers below, and types the verify code BackendServer issued for the phone.
 * The result is proved by logging in again with a fresh User against the same backend. The QQ test
 * changes Platform's static account table and clears it in a finally block.
 */
package com.zalremex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.LoginActivity;
import com.zalremex.activity.MainActivity;
import com.zalremex.data.User;
import com.zalremex.findpassword.FindPasswordActivity;
import com.zalremex.model.ResultCode;
import com.zalremex.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import standin.BackendServer;

/** A3 social login, A4 register, A5 find password. */
public class AccountTest extends AppTestBase {

    /**
     * Looks the id up in the whole activity, so an id that names a view other than an EditText
     * fails with a cast error.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches from the given root rather than the activity, so views inside dialogs and popups
     * can be reached too; performClick runs the click listener at once on the test thread.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * A step container turning VISIBLE is how the tests tell that a multi-step screen has reached
     * that step.
     */
    private static void waitShown(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /**
     * Finds a row by its text by having the adapter build each row view afresh, with no view to
     * reuse, and reading it as a TextView from position 0 up. If no row matches, the loop runs
     * past the last row and fails in the adapter instead of returning. Once the row matches,
     * performItemClick fires the list's item listener with a null view and the position as the id;
     * if the wanted row is the third, position is 2 after two misses.
     */
    private static void pick(ListView list, String row) {
        int position = 0;
        while (!row.equals(((TextView) list.getAdapter().getView(position, null, list)).getText().toString())) {
            position++;
        }
        list.performItemClick(null, position, position);
    }

    @Test
    public void qqLoginOpensTheMainScreenAndACancelToasts() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views and listeners exist before the first tap.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no QQ account held, Platform answers a user lookup with onCancel on the main
        // Looper, so this first tap must end in the cancel toast and not in a new activity.
        tap(login.getWindow().getDecorView(), R.id.img_qq);
        // The expected text ends in a space and must match the toast exactly.
        waitFor(() -> "取消授权 ".equals(ShadowToast.getTextOfLatestToast()));

        // Gives QQ an account so that the next lookup completes; the icon URL points at the server
        // named by the zalremex.server system property of the test run.
        Platform.setAccount(QQ.NAME, "qq-openid-1", "小明", System.getProperty("zalremex.server") + "/files/a.jpg", "男", "上海", "上海");
        try {
            tap(login.getWindow().getDecorView(), R.id.img_qq);
            // peek leaves the intent queued, so getNextStartedActivity below still finds it.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The account table is static, so this runs even when an assertion fails, and QQ goes
            // back to answering with a cancel.
            Platform.setAccount(QQ.NAME, null, null, null, null, null, null);
        }
    }

    @Test
    public void registerGoesPhoneCodeInfoPasswordThenTheAccountLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = register.getWindow().getDecorView();
        type(register, R.id.edit_phone, "13900139000");
        tap(root, R.id.btn_next_phone);
        waitShown(register, R.id.step_verify_code);
        // The resend button counts down on the main Looper: idleFor moves the paused clock on 10
        // seconds and runs what fell due, so 59 becomes 49, one step per second.
        assertEquals("59秒后重新获取", ((Button) register.findViewById(R.id.btn_resend)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("49秒后重新获取", ((Button) register.findViewById(R.id.btn_resend)).getText().toString());

        // The test expects 0000 to be refused: a toast appears and the verify-code step stays
        // visible.
        type(register, R.id.edit_verify_code, "0000");
        tap(root, R.id.btn_next_code);
        // Only that some toast appeared is checked, not its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, register.findViewById(R.id.step_verify_code).getVisibility());
        type(register, R.id.edit_verify_code, BackendServer.lastVerifyCode("13900139000"));
        tap(root, R.id.btn_next_code);
        waitShown(register, R.id.step_basic_info);

        tap(root, R.id.layout_gender);
        // Showing a DialogFragment commits its transaction asynchronously, so the Looper is idled
        // before the fragment is looked up by the tag "gender".
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment gender = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("gender");
        // The dialog's buttons live in the fragment's own view, outside the activity's decor view,
        // so the taps start from gender.getView().
        tap(gender.getView(), R.id.img_man);
        tap(gender.getView(), R.id.btn_ok);
        tap(root, R.id.layout_address);
        // The city picker is a PopupWindow whose content is not in the activity's hierarchy; the
        // one the application showed last is taken.
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView provinces = (ListView) cities.getContentView().findViewById(R.id.list_province);
        pick(provinces, "新疆");
        // The city list is read only after the province pick, so by then it must hold the cities
        // of the chosen province.
        pick((ListView) cities.getContentView().findViewById(R.id.list_city), "喀什");
        // Province and city are joined with a single space.
        assertEquals("新疆 喀什", ((TextView) register.findViewById(R.id.txt_address)).getText().toString());
        // By this point gender and address are set, and the info step's next button must be
        // enabled.
        assertTrue(register.findViewById(R.id.btn_next_info).isEnabled());
        tap(root, R.id.btn_next_info);

        type(register, R.id.edit_password, "secret");
        type(register, R.id.edit_again_password, "secret");
        tap(root, R.id.btn_fiish);
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        User user = new User();
        user.setUser_cellphone("13900139000");
        user.setUser_password("secret");
        // A new User that logs in with the same phone and password proves the account was stored
        // on the backend; the address read back proves the profile step was saved with it.
        assertEquals(ResultCode.NONE, user.userLogin());
        assertEquals("新疆 喀什", user.getUser_address());
    }

    @Test
    public void findPasswordSetsANewPassword() {
        // AppTestBase's register helper first creates an account with the old password.
        register("13900139001", "old-secret", "女");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        View root = find.getWindow().getDecorView();
        type(find, R.id.edit_phone, "13900139001");
        tap(root, R.id.btn_get_code);
        waitShown(find, R.id.step_check_code);
        type(find, R.id.edit_verify_code, BackendServer.lastVerifyCode("13900139001"));
        tap(root, R.id.btn_check_code);
        waitShown(find, R.id.step_set_password);
        type(find, R.id.edit_password, "new-secret");
        type(find, R.id.edit_again_password, "new-secret");
        tap(root, R.id.btn_set_password);
        waitFor(find::isFinishing);

        User user = new User();
        user.setUser_cellphone("13900139001");
        user.setUser_password("new-secret");
        // The login succeeds with the new password, so the reset reached the backend.
        assertEquals(ResultCode.NONE, user.userLogin());
    }
}
