/*
 * Handles a choice from the picture menu of a PKRecyclerAdapter row, using the picture id and PK
 * id fixed at construction. Item 0 shows the picture full size. Item 1 opens VoteDetailActivity
 * with both ids and then calls CommonUtil.doNothing. Any other index is ignored.
 */
package com.zalremex.adapter;

import android.content.Intent;

import com.zalremex.activity.VoteDetailActivity;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

class PKRecyclerPictureMenuListener implements MenuPopwindow.ItemSelectListener {
    final PKRecyclerAdapter adapter;
    final String pictureId;
    final int pkId;

    PKRecyclerPictureMenuListener(PKRecyclerAdapter adapter, String pictureId, int pkId) {
        this.adapter = adapter;
        this.pictureId = pictureId;
        this.pkId = pkId;
    }

    @Override
    public void onItemSelected(int which) {
        switch (which) {
            case 0:
                CommonUtil.showSingleImage(pictureId, adapter.context);
                break;
            case 1:
                adapter.context.startActivity(
                        new Intent(adapter.context, VoteDetailActivity.class)
                                .putExtra("pk_id", pkId)
                                .putExtra("pk_picture_id", pictureId));
                CommonUtil.doNothing(adapter.context);
                break;
            default:
                break;
        }
    }
}
