/*
 * Handles the result of a search. It enables the search image again, stops the flash loop by
 * clearing the handler, and counts the search toward the limit. It then shows a retry dialog on
 * failure, or the found item's dialog on NONE.
 */
package com.zalremex.activity;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.popwindow.ShowTuLiaoDialog;
import com.zalremex.utils.UserUtils;

final class TuLiaoSearchCallback extends NoOpConsumer<ResultCode> {
    final TuLiaoFargment fragment;
    final PiaoLiuPing ping;

    TuLiaoSearchCallback(TuLiaoFargment fragment, PiaoLiuPing ping) {
        this.fragment = fragment;
        this.ping = ping;
    }

    @Override
    public void accept(ResultCode resultCode) {
        fragment.xiuImage.setEnabled(true);
        fragment.handler.removeMessages(0);
        // Passing null removes every pending message and callback, not only message 0.
        fragment.handler.removeCallbacksAndMessages(null);
        // after 10 searches, remember the time and start counting again
        UserUtils.setSearchCount(UserUtils.getSearchCount() + 1);
        // With 9 earlier searches this one makes 10, so the limit time is stamped now and the
        // count starts again at 0.
        if (UserUtils.getSearchCount() >= 10) {
            UserUtils.setSearchLimitTime(System.currentTimeMillis());
            UserUtils.setSearchCount(0);
        }
        if (resultCode != ResultCode.NONE) {
            fragment.showConfirmDialog("啊哦，您的\"图聊\"对象被其他人抢走了，赶快再搜索一个或者发起一个图\"图聊\"吧", "继续搜索", "发起图聊");
        } else {
            ShowTuLiaoDialog.newInstance(ping).show(fragment.getFragmentManager(), "tuliao");
        }
    }
}
