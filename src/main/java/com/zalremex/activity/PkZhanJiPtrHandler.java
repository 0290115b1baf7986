/*
 * Answers pull-to-refresh events for PKZhanJiActivity; whether a pull may begin is decided wholly
 * by checkContentCanBePulledDown, and new pages come from PkZhanJiScrollListener, not from here.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PkZhanJiPtrHandler implements PtrHandler {
    final PKZhanJiActivity owner;
    PkZhanJiPtrHandler(PKZhanJiActivity activity){owner = activity;}
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // No data is requested on pull; only refreshLayout.refreshComplete() is called.
        owner.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }
}
