/* Stand-in for the Bmob pay SDK's c.b.PListener: the result of one payment. */
package c.b;

public interface PListener {
    void unknow();

    void succeed();

    void orderId(String orderId);

    void fail(int code, String message);
}
