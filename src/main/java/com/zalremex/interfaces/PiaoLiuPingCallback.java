/*
 * Callback that reports the start, the result and the finish of a PiaoLiuPing request.
 */
package com.zalremex.interfaces;

import com.zalremex.data.PiaoLiuPing;

public interface PiaoLiuPingCallback {

    void onStart();

    void onResult(PiaoLiuPing piaoLiuPing);

    void onFinish();
}
