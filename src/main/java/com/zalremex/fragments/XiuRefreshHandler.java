/*
 * Pull-to-refresh for XiuFragment, allowed only when the content is at its top. With items shown,
 * the first item's time becomes the sort order and page 0 is loaded, which XiuListLoadCallback
 * inserts at the front; an empty list loads page 1.
 */
package com.zalremex.fragments;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class XiuRefreshHandler implements PtrHandler {

    final XiuFragment fragment;

    XiuRefreshHandler(XiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        // The header closes at once, not when the load returns.
        fragment.ptrLayout.refreshComplete();
        if (fragment.xiuList.size() > 0) {
            fragment.sortOrder = fragment.xiuList.get(0).getTime();
            fragment.loadPage(0, fragment.sortOrder);
        } else {
            fragment.loadPage(1, fragment.sortOrder);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
    }
}
