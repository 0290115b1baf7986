/*
 * Drives pull-to-refresh for PKIngFrament: a pull may start only when the content can be pulled
 * down, and starting it resets the pk_time value to "0" before reloading.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PkIngPtrHandler implements PtrHandler {
    final PKIngFrament owner;
    PkIngPtrHandler(PKIngFrament fragment){owner =fragment;}
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set before refreshData so that call reads the reset value.
        owner.pkList.setPk_time("0");
        owner.refreshData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }
}
