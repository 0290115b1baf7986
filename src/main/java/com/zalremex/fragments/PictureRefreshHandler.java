/*
 * Drives pull-to-refresh for YanZhiXiuFragment. The header can be pulled only when the content is
 * scrolled to its top, and each pull stores the first shown picture's publish time in pictureList
 * before loadPictures runs.
 */
package com.zalremex.fragments;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PictureRefreshHandler implements PtrHandler {

    final YanZhiXiuFragment fragment;

    PictureRefreshHandler(YanZhiXiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        if (fragment.pictures.size() > 0) {
            fragment.pictureList.setPublish_time(fragment.pictures.get(0).getPublish_time());
        } else {
            // An empty list sends "0" as the publish time.
            fragment.pictureList.setPublish_time("0");
        }
        fragment.loadPictures();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
    }
}
