/*
 * Handles a pick from a MenuPopwindow shown by a PKAdapter for one PK picture, turning the chosen
 * row into an action on the adapter's context. The fields captured at construction choose the
 * image to show or become Intent extras for the screen that opens. Row 0 shows the picture alone,
 * rows 1 to 3 open SendFlowerActivity, UserInfo1Activity and VoteDetailActivity, and any other
 * position does nothing.
 */
package com.zalremex.adapter;

import android.content.Intent;

import com.zalremex.activity.SendFlowerActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.activity.VoteDetailActivity;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

class PkMenuListener implements MenuPopwindow.ItemSelectListener
{
    final PKAdapter adapter;
    final String pictureId;
    final int userId;
    final int pkId;

    PkMenuListener(PKAdapter adapter, String pictureId, int userId, int pkId)
    {
        this.adapter = adapter;
        this.pictureId = pictureId;
        this.userId = userId;
        this.pkId = pkId;
    }

    @Override
    public void onItemSelected(int position) {
        // Positions outside 0..3 match no case and take no action.
        switch (position) {
            case 0:
                CommonUtil.showSingleImage(pictureId, adapter.context);
                break;
            case 1:
                adapter.context.startActivity(new Intent(adapter.context, SendFlowerActivity.class).putExtra(
                    "receive_flower_user_id", this.userId));
                CommonUtil.doNothing(adapter.context);
                break;
            case 2:
                adapter.context.startActivity(new Intent(adapter.context, UserInfo1Activity.class).putExtra(
                        "user_id", this.userId));
                CommonUtil.doNothing(adapter.context);
                break;
            case 3:
                adapter.context.startActivity(new Intent(adapter.context, VoteDetailActivity.class).putExtra(
                        "pk_id", this.pkId).putExtra(
                        "pk_picture_id", this.pictureId));
                CommonUtil.doNothing(adapter.context);
                break;
        }
    }
}
