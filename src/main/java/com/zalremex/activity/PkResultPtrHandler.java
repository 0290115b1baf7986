package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PkResultPtrHandler implements PtrHandler {
    final PKResultFragment owner;
    PkResultPtrHandler(PKResultFragment f){owner = f;}
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Pull-to-refresh calls loadData with no paging state reset first.
        owner.loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Refresh may start only when the content can be pulled down, as the library helper
        // decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
    }
}
