/*
 * Checks rules the app rests on directly through its data and utility classes, mostly without
 * screens. It covers the result codes of refused logins and checks, Base64 decoding, the relative
 * time labels, dp-to-pixel scaling and how PromptDialog builds. Only the first test needs the
 * backend, and its final login is made after the server property has been changed.
 */
package com.zalremex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.AboutActivity;
import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.Base64Codec;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DateUtils;
import com.zalremex.utils.PromptDialog;
import com.zalremex.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the jobs rest on, through the app's data classes against the backend stand-in. */
public class CoreRulesTest extends AppTestBase {

    @Test
    public void refusedRequestsGiveTheirResultCode() {
        // After login, UserUtils.getUserId returns the logged-in user's id.
        User me = login("13800000001", "secret", "女");
        assertEquals(me.getUser_id(), UserUtils.getUserId());

        // A fresh User with a known phone and a wrong password gets WRONG_PASSWORD; with a phone
        // that has no account, the result is NOT_EXIST_USER.
        User wrong = new User();
        wrong.setUser_cellphone("13800000001");
        wrong.setUser_password("bad");
        assertEquals(ResultCode.WRONG_PASSWORD, wrong.userLogin());
        wrong.setUser_cellphone("13800000002");
        assertEquals(ResultCode.NOT_EXIST_USER, wrong.userLogin());
        // An existing user's phone fails the registration check with USER_ALREADY_EXIST, and an
        // unknown code gives SMS_CODE_ERR.
        assertEquals(ResultCode.USER_ALREADY_EXIST, me.vefifyCellPhone());
        assertEquals(ResultCode.SMS_CODE_ERR, me.checkVerifyCode("no-such-code"));

        // The server property is pointed at an address the test expects nothing to answer on, so
        // the same login now yields NETWORK_ERROR.
        System.setProperty("zalremex.server", "http://127.0.0.1:1");
        assertEquals(ResultCode.NETWORK_ERROR, wrong.userLogin());
    }

    @Test
    public void base64RefusesANonAsciiCharBeforeASinglePad() {
        assertArrayEquals("ab".getBytes(), Base64Codec.decode("YWI="));
        assertNull(Base64Codec.decode("YW\u00e9="));
    }

    @Test
    public void dateLabelsCountTheWholeTimeBetween() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.DATE_TIME_PATTERN);
        long noon = format.parse("2026-03-10 12:00:00").getTime();
        // The earlier time is 30 hours before the noon reference and falls on the previous
        // calendar day, which gives 昨天.
        assertEquals("昨天", DateUtils.describeTimeAgo("2026-03-09 06:00:00", noon));

        long now = System.currentTimeMillis();
        Date threeDaysAgo = new Date(now - 3 * DateUtils.MILLIS_PER_DAY);
        // Three days back is beyond the relative labels, so formatRelativeTime shows month, day,
        // hour and minute.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(threeDaysAgo),
                DateUtils.formatRelativeTime(format.format(threeDaysAgo)));
        String dayAndFiveMinutesAgo = format.format(new Date(now - DateUtils.MILLIS_PER_DAY - 5 * DateUtils.MILLIS_PER_MINUTE));
        // A day and five minutes is 1445 minutes, and the label must read 24 hours.
        assertEquals("24小时前", DateUtils.timeAgoShort(dayAndFiveMinutesAgo));

        // The two times are 70 minutes apart, which exceeds the 30-minute limit.
        assertTrue(DateUtils.exceedsMinutes("2026-03-10 10:00:00", "2026-03-10 11:10:00", 30));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpScaleWithTheScreenDensity() {
        // xhdpi has a density of 2, so 10 dp becomes 20 px.
        assertEquals(20, CommonUtil.toPixels(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void promptDialogBuildsInTheDefaultStyleWithItsIconAndAgainWithItsView() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShapeDrawable icon = new ShapeDrawable();
        icon.setIntrinsicWidth(24);
        icon.setIntrinsicHeight(24);
        TextView custom = new TextView(activity);
        // The icon's intrinsic 24x24 size must become its bounds on the title, and setCustomView
        // supplies the TextView to be placed in the dialog.
        PromptDialog.Builder builder = new PromptDialog.Builder(activity).setTitle("提示").setTitleIcon(icon)
                .setMessage("确定吗").setCustomView(custom);
        // create() is called once before show(), and the custom view must still end up in the
        // shown dialog's layout_addview, which assertSame checks.
        builder.create();
        PromptDialog dialog = builder.show();

        assertTrue(dialog.isShowing());
        TextView title = (TextView) dialog.findViewById(R.id.title);
        assertEquals(24, title.getCompoundDrawables()[0].getBounds().width());
        assertSame(dialog.findViewById(R.id.layout_addview), custom.getParent());
    }
}
