/*
 * Lets the PK result screen refresh by pulling down: a pull may start only where
 * checkContentCanBePulledDown allows it, and each pull that starts calls loadData without changing
 * any state first.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PkResultPtrHandler implements PtrHandler {
    final PKResultFragment owner;
    PkResultPtrHandler(PKResultFragment fragment){owner = fragment;}
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        owner.loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }
}
