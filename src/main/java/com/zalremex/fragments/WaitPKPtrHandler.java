/*
 * Links the pull-to-refresh frame to the fragment: pulling down reloads the list from the start,
 * and a pull is accepted only when the library's default check allows it.
 */
package com.zalremex.fragments;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class WaitPKPtrHandler implements PtrHandler {
    final WaitPKFragment fragment;

    WaitPKPtrHandler(WaitPKFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting pk_time to "0" before loadData makes the request start from the beginning
        // rather than after the last loaded entry.
        fragment.pkList.setPk_time("0");
        fragment.loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test, which allows the pull only when the content cannot
        // scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
