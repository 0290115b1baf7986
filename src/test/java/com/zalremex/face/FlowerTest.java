/*
 * Sends a flower through the send screen's payment menu, first with the BP payment left unpaid and
 * then marked paid, and checks the receiver's orders through FlowerOrder and the received-flowers
 * screen's count. The paid flag is static state shared across tests, so @After sets it back to
 * unpaid.
 */
package com.zalremex.face;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import c.b.BP;

import com.zalremex.AppTestBase;
import com.zalremex.R;
import com.zalremex.activity.ReciveFlowerDetailActivity;
import com.zalremex.activity.SendFlowerActivity;
import com.zalremex.data.FlowerOrder;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** E9 send a flower (unpaid: no order; paid by the test: one), E10 the received flowers screen. */
public class FlowerTest extends AppTestBase {

    @After
    public void unpaidAgain() {
        // Runs even when a test fails, so a test that set the flag to paid cannot leave later
        // tests paid.
        BP.setPaidForTest(false);
    }

    /**
     * Opens the send screen for receiverId, taps send, and picks the first entry of the payment
     * popup, the latest popup the application has shown.
     */
    private void sendOne(int receiverId) {
        SendFlowerActivity send = Robolectric.buildActivity(SendFlowerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendFlowerActivity.class)
                        .putExtra("receive_flower_user_id", receiverId)).setup().get();
        send.findViewById(R.id.btn_send_flower).performClick();
        PopupWindow payMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) payMenu.getContentView().findViewById(R.id.listView1)).performItemClick(0);
    }

    @Test
    public void aFlowerIsOrderedOnlyOncePaid() {
        login("13900000031", "secret", "女");
        int herId = UserUtils.getUserId();
        UserUtils.clearUserInfo();
        login("13900000032", "secret", "男");

        sendOne(herId);
        // An unpaid send ends in the 支付失败 toast, and the receiver's order list must then be empty.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        FlowerOrder received = new FlowerOrder();
        received.setReceive_flower_user_id(herId);
        assertEquals(ResultCode.NONE, received.getReceiveFlowerOrders());
        assertEquals(0, received.getFlowerOrders().size());

        BP.setPaidForTest(true);
        sendOne(herId);
        // The orders are fetched again inside the wait, because the single order appears only
        // after the paid send completes.
        waitFor(() -> received.getReceiveFlowerOrders() == ResultCode.NONE && received.getFlowerOrders().size() == 1);
        ReciveFlowerDetailActivity detail = Robolectric.buildActivity(ReciveFlowerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReciveFlowerDetailActivity.class)
                        .putExtra("user_id", herId)).setup().get();
        TextView count = (TextView) detail.findViewById(R.id.txt_flower_count);
        // The detail screen for the receiver must count exactly the one paid flower.
        waitFor(() -> "共收到 1 朵鲜花".equals(count.getText().toString()));
    }
}
