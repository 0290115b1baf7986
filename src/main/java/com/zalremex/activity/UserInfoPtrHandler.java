package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class UserInfoPtrHandler implements PtrHandler {
    final UserInfoYanZhiFragment owner;

    UserInfoPtrHandler(UserInfoYanZhiFragment fragment) {
        owner = fragment;
    }

    /**
     * No data request is started here; the only action is ending the refresh on refreshFrame.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        //用户顶部刷新操作
        owner.refreshFrame.refreshComplete();
    }

    /**
     * Whether a pull may start is left entirely to the library helper.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 判断内容是否可以下拉刷新
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
