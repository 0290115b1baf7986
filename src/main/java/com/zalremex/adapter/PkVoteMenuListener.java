/*
 * Handles a pick from a two-row MenuPopwindow for a PK picture: row 0 shows the picture alone via
 * CommonUtil, and row 1 opens VoteDetailActivity with the PK id and picture id as extras.
 */
package com.zalremex.adapter;

import android.content.Intent;

import com.zalremex.activity.VoteDetailActivity;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

class PkVoteMenuListener implements MenuPopwindow.ItemSelectListener
{
    final PKAdapter adapter;
    final String pictureId;
    final int pkId;

    PkVoteMenuListener(PKAdapter adapter, String pictureId, int pkId)
    {
        this.adapter = adapter;
        this.pictureId = pictureId;
        this.pkId = pkId;
    }

    @Override
    public void onItemSelected(int position) {
        // Positions other than 0 and 1 are ignored, and no user id is kept because neither row
        // needs one.
        switch (position) {
            case 0:
                CommonUtil.showSingleImage(pictureId, adapter.context);
                break;
            case 1:
                adapter.context.startActivity(new Intent(adapter.context, VoteDetailActivity.class).putExtra(
                        "pk_id", this.pkId).putExtra(
                        "pk_picture_id", this.pictureId));
                CommonUtil.doNothing(adapter.context);
                break;
        }
    }
}
