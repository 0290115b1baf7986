/*
 * Handles a choice from the menu on a contestant of a PKRecyclerAdapter row, acting on the picture
 * id, user id and PK id fixed at construction. Item 0 shows the picture, item 1 opens flower
 * sending for the user, item 2 opens that user's info, and item 3 opens vote detail. Other indices
 * do nothing.
 */
package com.zalremex.adapter;

import android.content.Intent;

import com.zalremex.activity.SendFlowerActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.activity.VoteDetailActivity;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

class PKRecyclerUserMenuListener implements MenuPopwindow.ItemSelectListener {
    final PKRecyclerAdapter adapter;
    final String pictureId;
    final int userId;
    final int pkId;

    PKRecyclerUserMenuListener(PKRecyclerAdapter adapter, String pictureId, int userId, int pkId) {
        this.adapter = adapter;
        this.pictureId = pictureId;
        this.userId = userId;
        this.pkId = pkId;
    }

    @Override
    public void onItemSelected(int which) {
        switch (which) {
            case 0:
                CommonUtil.showSingleImage(pictureId, adapter.context);
                break;
            case 1:
                adapter.context.startActivity(new Intent(adapter.context, SendFlowerActivity.class).putExtra("receive_flower_user_id", userId));
                CommonUtil.doNothing(adapter.context);
                break;
            case 2:
                adapter.context.startActivity(new Intent(adapter.context, UserInfo1Activity.class).putExtra("user_id", userId));
                CommonUtil.doNothing(adapter.context);
                break;
            case 3:
                // Uses the same target and the same "pk_id" and "pk_picture_id" keys as item 1 of
                // PKRecyclerPictureMenuListener, so the detail screen gets identical extras from
                // either menu.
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
