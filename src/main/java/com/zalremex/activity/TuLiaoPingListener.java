package com.zalremex.activity;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.interfaces.PiaoLiuPingCallback;

final class TuLiaoPingListener implements PiaoLiuPingCallback {
    final TuLiaoFargment fragment;

    TuLiaoPingListener(TuLiaoFargment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // host may be null, so search start and finish are reported only when it is set. Null
        // results are ignored.
        if (fragment.host != null) {
            fragment.host.onSearchStart();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.host != null) {
            fragment.host.onSearchFinish();
        }
    }

    @Override
    public void onResult(PiaoLiuPing result) {
        if (result != null) {
            fragment.loadPiaoLiuPing(result);
        }
    }
}
