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
        // onStart opens the album, onFinish the camera, when a host is set. Null results are
        // ignored.
        if (fragment.mParent != null) {
            fragment.mParent.openAlbum();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.mParent != null) {
            fragment.mParent.openCamera();
        }
    }

    @Override
    public void onResult(PiaoLiuPing result) {
        if (result != null) {
            fragment.loadPiaoLiuPing(result);
        }
    }
}
