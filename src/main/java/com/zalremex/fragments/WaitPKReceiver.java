/*
 * Receives broadcasts for the waiting-PK list: a send event resets the cursor and reloads the
 * list, and an update event drops the entry whose pk_id matches the broadcast id.
 */
package com.zalremex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


class WaitPKReceiver extends BroadcastReceiver {
    final WaitPKFragment fragment;

    WaitPKReceiver(WaitPKFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Handles the same as a pull-to-refresh: reset the cursor and reload.
        if (action.equals("com.zalremex.send_pk")) {
            fragment.pkList.setPk_time("0");
            fragment.loadData();
        }

        if(action.equals("com.zalremex.update_pk2")){
            // A missing extra gives 0, which removes nothing unless an entry has pk_id 0.
            int pkId=intent.getIntExtra("pk_id",0);
            for(int i=0; i<fragment.pkDataList.size(); i++){
                if(pkId==fragment.pkDataList.get(i).getPk_id()){
                    fragment.pkDataList.remove(i);
                    fragment.adapter.setData(fragment.pkDataList);
                    // Returning right after the removal means only the first matching entry goes,
                    // and no index is reused after the list has shifted.
                    return;
                }
            }
        }
    }
}
