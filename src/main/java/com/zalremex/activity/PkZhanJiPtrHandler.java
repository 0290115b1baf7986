package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PkZhanJiPtrHandler implements PtrHandler {
    final PKZhanJiActivity owner;
    PkZhanJiPtrHandler(PKZhanJiActivity a){owner = a;}
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // No data is requested on pull; only refreshLayout.refreshComplete() is called.
        owner.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
    }
}
