/*
 * Marks a XiuFragment item as praised when the praise broadcast names its id, then redraws the
 * list. The scan stops at the first matching item, and an id that matches no item changes nothing.
 * The praise count is left as it was.
 */
package com.zalremex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.data.XiuChang;

class XiuPraiseReceiver extends BroadcastReceiver {

    final XiuFragment fragment;

    XiuPraiseReceiver(XiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalremex.xiuyixiu.praise")) {
            int xiuId = intent.getIntExtra("xiuyixiu_id", -1);
            for (XiuChang item : fragment.xiuList) {
                if (item.getXiuyixiu_id() == xiuId) {
                    item.setSelfPraise(true);
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
