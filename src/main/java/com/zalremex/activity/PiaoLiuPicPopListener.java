package com.zalremex.activity;

import com.zalremex.popwindow.SelectPicPopwindow;

class PiaoLiuPicPopListener implements SelectPicPopwindow.PicSourceCallback {
    final PiaoLiuFragment owner;
    PiaoLiuPicPopListener(PiaoLiuFragment f){owner = f;}
    @Override
    public void onAlbumChosen() {
        // callback may be null; then choosing album or camera does nothing.
        if(owner.callback != null){
            owner.callback.openAlbum();
        }
    }

    @Override
    public void onCameraChosen() {
        if(owner.callback != null){
            owner.callback.openCamera();
        }
    }
}
