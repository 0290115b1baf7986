/*
 * Connects the pull-to-refresh frame to GirlFragment, so a completed pull calls refreshPictures.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class GirlPtrHandler implements PtrHandler {
    final GirlFragment fragment;

    GirlPtrHandler(GirlFragment girlFragment) {
        this.fragment = girlFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        //执行下拉刷新操作
        fragment.refreshPictures();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh is allowed only when the library's default check says the content can be
        // pulled down; otherwise the gesture scrolls the content.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
