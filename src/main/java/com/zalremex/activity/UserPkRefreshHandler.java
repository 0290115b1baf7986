package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class UserPkRefreshHandler implements PtrHandler {
    final UserPkBaseFragment owner;

    UserPkRefreshHandler(UserPkBaseFragment fragment) {
        owner = fragment;
    }

    /**
     * A pull reloads nothing here; the header is closed at once so it does not stay stuck.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        frame.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // 判断内容是否可以下拉刷新
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
