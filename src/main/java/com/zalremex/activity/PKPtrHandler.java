/*
 * Pull-to-refresh handler for PKFinishedFramgent: a pull resets the list's pk_time to "0" and then
 * calls refreshData.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PKPtrHandler implements PtrHandler {
    final PKFinishedFramgent fragment;

    PKPtrHandler(PKFinishedFramgent pKFinishedFramgent) {
        this.fragment = pKFinishedFramgent;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        //重置加载参数
        fragment.pkList.setPk_time("0");
        // pk_time is reset before refreshData runs, so the refresh request is built from the reset
        // value.
        fragment.refreshData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the library's default check says the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
