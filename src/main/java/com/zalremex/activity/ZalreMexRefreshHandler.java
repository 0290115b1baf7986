/*
 * Pull-to-refresh handler for the picture feed: a refresh is allowed when the content can be
 * pulled down, and starting one sets the request's publish time and reloads the pictures.
 */
package com.zalremex.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class ZalreMexRefreshHandler implements PtrHandler {
    final ZalreMexFragment fragment;

    ZalreMexRefreshHandler(ZalreMexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The first item's publish time becomes the request's marker; with no items the string "0"
        // is used instead.
        if (fragment.pictures.size() > 0) {
            fragment.pictureList.setPublish_time(fragment.pictures.get(0).getPublish_time());
        } else {
            fragment.pictureList.setPublish_time("0");
        }
        fragment.loadPictures();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
