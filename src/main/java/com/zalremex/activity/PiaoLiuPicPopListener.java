/*
 * Forwards the picture pop-up choices to the fragment's callback, album to openAlbum and camera to
 * openCamera; with no callback set, either choice does nothing.
 */
package com.zalremex.activity;

import com.zalremex.popwindow.SelectPicPopwindowForTuLiao;

class PiaoLiuPicPopListener implements SelectPicPopwindowForTuLiao.PopMenuListener {
    final PiaoLiuFragment owner;
    PiaoLiuPicPopListener(PiaoLiuFragment fragment){owner = fragment;}
    @Override
    public void onPickFromAlbum() {
        if(owner.callback != null){
            owner.callback.openAlbum();
        }
    }

    @Override
    public void onTakePhoto() {
        if(owner.callback != null){
            owner.callback.openCamera();
        }
    }
}
