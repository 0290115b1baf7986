/*
 * Drives the app inside a Robolectric test as its launcher would. It reads the server address from
 * zalremex.server, starts LoginActivity with the package's launch intent and prints the visible
 * view tree. When both the phone and password properties are set, it registers that account, fills
 * in and submits the login form, waits for either a started activity or a toast, and prints
 * whichever arrived.
 */
package com.zalremex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalremex.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as its host would: the backend stand-in on loopback, zalremex.server set to
 * it, the launcher activity started with the launcher intent; prints what the screen shows. With
 * -Dphone and -Dpassword it registers that account, logs in through the form and prints the next
 * screen.
 */
public class StartProgram extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + System.getProperty("zalremex.server"));
        // The intent comes from the package manager, so the start follows the launcher entry
        // declared for the package rather than a hand-built intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are printed.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        LoginActivity login = controller.get();
        print(login);
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        // Unless both properties are set, the run ends after the first screen.
        if (phone == null || password == null) {
            return;
        }
        // The fresh stand-in has no accounts: this one is registered through the app's own User first.
        register(phone, password, "男");
        ((EditText) login.findViewById(R.id.edit_telphone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait; peek leaves the intent queued for the read just below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).peekNextStartedActivity();
        // No started activity means the wait ended on a toast, so its text is printed instead of a
        // screen.
        if (next == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // The next screen is built from the started intent itself, so it gets the same extras the
        // app sent.
        print(Robolectric.buildActivity(classOf(next), next).setup().get());
    }

    /**
     * Loads the class named by the intent's component; a missing class becomes an AssertionError,
     * which fails the test.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText both extend TextView, so they are tested first; a TextView with no
        // text prints nothing.
        if (view instanceof Button) {
            System.out.println(indent + "[" + ((Button) view).getText() + "]");
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // An empty field shows its hint in the angle brackets instead of its text.
            System.out.println(indent + "<" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + ">");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level down adds one space, so indentation shows depth.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }
}
