/*
 * Bridges the publish pop-up to PiaoLiuFragment: an image tap opens the picture choice pop-up, and
 * publishing passes the bottle on to replyBottle.
 */
package com.zalremex.activity;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.popwindow.PublishPiaoLiuPingPopWindow;

class PiaoLiuPublishListener implements PublishPiaoLiuPingPopWindow.PublishListener {
    final PiaoLiuFragment owner;
    PiaoLiuPublishListener(PiaoLiuFragment fragment){owner = fragment;}
    @Override
    public void onImageClick() {
        owner.showSelectPicPopWindow();
    }

    @Override
    public void onPublish(PiaoLiuPing ping) {
        owner.replyBottle(ping);
    }
}
