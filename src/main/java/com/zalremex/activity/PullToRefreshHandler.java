/*
 * Connects pull-to-refresh on the BoyFragment to the picture list: a pull starts loading the
 * pictures again.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullToRefreshHandler implements PtrHandler {
    PullToRefreshHandler(BoyFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadPictures();
    }

    /**
     * Uses the library's default check, which allows a pull only when the content cannot scroll
     * further up.
     */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    final BoyFragment fragment;
}
