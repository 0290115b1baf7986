/*
 * Stand-in for the Bmob pay SDK's c.b.BP (Alipay / WeChat payment). No payment can be made on this host: every
 * payment gets an order id and then answers unpaid (fail). Only a test's own call to setPaidForTest may make it
 * answer paid. Results arrive on the main Looper.
 */
package c.b;

import android.os.Handler;
import android.os.Looper;

public class BP {
    public static final int UNPAID = -1;

    private static boolean paid;
    private static int orders;

    /** For tests only: whether the next payments succeed. */
    public static synchronized void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static void pay(String title, String describe, double price, boolean alipay, final PListener listener) {
        final String orderId;
        final boolean succeed;
        synchronized (BP.class) {
            orderId = (alipay ? "alipay" : "wechat") + System.currentTimeMillis() + "_" + (++orders);
            succeed = paid;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.orderId(orderId);
                if (succeed) {
                    listener.succeed();
                } else {
                    listener.fail(UNPAID, "未支付");
                }
            }
        });
    }
}
