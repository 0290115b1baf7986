/*
 * Reacts to a choice from the popup menu opened on a contestant image of a finished PK row. The
 * tapped view's id picks the side: R.id.img_pk1 means pk1 of the row at position in the adapter's
 * data, and any other id means pk2. Each choice either shows that user's picture or starts an
 * activity for that user. Every activity start is followed by CommonUtil.doNothing on the adapter
 * context.
 */
package com.zalremex.adapter;

import android.content.Intent;
import android.view.View;

import com.zalremex.R;
import com.zalremex.activity.SendFlowerActivity;
import com.zalremex.activity.TiaoZhanPKSelectPictureActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.data.PK2;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;

class PKFinishedMenuListener implements MenuPopwindow.ItemSelectListener {
    final PKFinishedApapter adapter;
    final View view;
    final int position;

    PKFinishedMenuListener(PKFinishedApapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onItemSelected(int which) {
        switch (which) {
            case 0:
                // Item 0 shows the chosen side's picture full size through
                // CommonUtil.showSingleImage.
                if (view.getId() == R.id.img_pk1) {
                    CommonUtil.showSingleImage(adapter.data.get(position).getPk1().getPk1_user_picture(), adapter.context);
                } else {
                    CommonUtil.showSingleImage(adapter.data.get(position).getPk2().getPk2_user_picture(), adapter.context);
                }
                break;
            case 2:
                // Item 2 compares the current user's gender with pk1's gender, whichever side was
                // tapped. On a mismatch only the adapter's gender warning appears and nothing
                // starts.
                if (!UserUtils.getGender().equals(adapter.data.get(position).getPk1().getPk1_user_gender())) {
                    adapter.showGenderWarning();
                } else {
                    // Copies the chosen side's id and picture into the pk2 fields of a new PK2,
                    // which is passed under the extra key "pk2".
                    PK2 pk = new PK2();
                    if (view.getId() == R.id.img_pk1) {
                        pk.setPk2_user_id(adapter.data.get(position).getPk1().getPk1_user_id());
                        pk.setPk2_user_picture(adapter.data.get(position).getPk1().getPk1_user_picture());
                    } else {
                        pk.setPk2_user_id(adapter.data.get(position).getPk2().getPk2_user_id());
                        pk.setPk2_user_picture(adapter.data.get(position)
                                .getPk2().getPk2_user_picture());
                    }
                    adapter.context.startActivity(new Intent(adapter.context, TiaoZhanPKSelectPictureActivity.class).putExtra("pk2", pk));
                    CommonUtil.doNothing(adapter.context);
                }
                break;
            case 1:
                // Item 1 passes the chosen side's user id to SendFlowerActivity as
                // receive_flower_user_id.
                int receive_flower_user_id;
                if (view.getId() == R.id.img_pk1) {
                    receive_flower_user_id = adapter.data.get(position).getPk1().getPk1_user_id();
                } else {
                    receive_flower_user_id = adapter.data.get(position).getPk2().getPk2_user_id();
                }
                adapter.context.startActivity(new Intent(adapter.context,
                        SendFlowerActivity.class).putExtra("receive_flower_user_id", receive_flower_user_id));
                CommonUtil.doNothing(adapter.context);
                break;
            case 3:
                // Item 3 opens UserInfo1Activity with the chosen side's id under "user_id". Any
                // other index reaches default and does nothing.
                if (view.getId() == R.id.img_pk1) {
                    adapter.context.startActivity(new Intent(adapter.context, UserInfo1Activity.class).putExtra("user_id", adapter.data.get(position).getPk1().getPk1_user_id()));
                } else {
                    adapter.context.startActivity(new Intent(adapter.context, UserInfo1Activity.class).putExtra("user_id", adapter.data.get(position).getPk2().getPk2_user_id()));
                }
                CommonUtil.doNothing(adapter.context);
                break;
            default:
                break;
        }
    }
}
