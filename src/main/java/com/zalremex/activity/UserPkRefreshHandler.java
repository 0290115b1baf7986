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
     * Nothing is done when a pull starts; checkCanDoRefresh alone decides whether the pull gesture
     * is allowed.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // 判断内容是否可以下拉刷新
        return in.srain.cube.views.ptr.a_2.b(frame, content, header);
    }
}
