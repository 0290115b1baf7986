/*
 * Handles the popup menu choice for one of the two images in a PKZhanJiApapter row. The listener
 * is built with the tapped view and row position, and onItemSelected reads the adapter's data and
 * context at selection time. The view id decides the side: img_pk1 means the pk1 entry and any
 * other view means the pk2 entry. Choice 0 shows that side's picture full size, choice 1 starts a
 * challenge against that side if the current user's gender matches the row's pk1 gender, and
 * choice 2 opens that side's user profile.
 */
package com.zalremex.adapter;

import android.content.Intent;
import android.view.View;

import com.zalremex.R;
import com.zalremex.activity.TiaoZhanPKSelectPictureActivity;
import com.zalremex.activity.UserInfo1Activity;
import com.zalremex.data.PK2;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.UserUtils;

class PkMenuClickListener implements MenuPopwindow.ItemSelectListener {

    /**
     * Its data list and context are read when an item is picked, not when the listener is built.
     */
    final PKZhanJiApapter adapter;

    /**
     * Only its id is used, to tell the pk1 image from the other one.
     */
    final View view;

    /**
     * Looked up in adapter.data on selection, so it must still be a valid index then.
     */
    final int position;

    PkMenuClickListener(PKZhanJiApapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        // 0 views the picture, 1 starts a challenge, 2 opens the profile; other values do nothing.
        switch (index) {
        case 0:
            // Any view other than img_pk1 is treated as the pk2 side.
            if (view.getId() == R.id.img_pk1) {
                CommonUtil.showSingleImage(
                        adapter.data.get(position).getPk1()
                                .getPk1_user_picture(), adapter.context);
            } else {
                CommonUtil.showSingleImage(
                        adapter.data.get(position).getPk2()
                                .getPk2_user_picture(), adapter.context);
            }
            break;
        case 1:
            // pk

            if (!UserUtils.getGender().equals(
                    adapter.data.get(position).getPk1()
                            .getPk1_user_gender())) {

                // Reached when the current user's gender differs from the pk1 gender, which is
                // checked whichever image was tapped; the tip replaces the challenge.
                adapter.showNotAllowedTip();

                // Leaves the switch before any PK2 is built or activity started.
                break;
            }

            // Carries only the tapped side's user id and picture, as the opponent for the new
            // challenge.
            PK2 pk2 = new PK2();
            if (view.getId() == R.id.img_pk1) {
                pk2.setPk2_user_id(adapter.data.get(position)
                        .getPk1().getPk1_user_id());
                pk2.setPk2_user_picture(adapter.data
                        .get(position).getPk1()
                        .getPk1_user_picture());
            } else {
                pk2.setPk2_user_id(adapter.data.get(position)
                        .getPk2().getPk2_user_id());
                pk2.setPk2_user_picture(adapter.data
                        .get(position).getPk2()
                        .getPk2_user_picture());
            }
            // Sent under the key "pk2"; putExtra only accepts it if PK2 is Serializable or
            // Parcelable.
            adapter.context.startActivity(new Intent(
                    adapter.context,
                    TiaoZhanPKSelectPictureActivity.class)
                    .putExtra("pk2", pk2));

            CommonUtil.doNothing(adapter.context);

            break;
        case 2:
            // open the user's profile

            if (view.getId() == R.id.img_pk1) {

                // Passes the pk1 user's id under "user_id".
                adapter.context.startActivity(new Intent(
                        adapter.context, UserInfo1Activity.class)
                        .putExtra(
                                "user_id",
                                adapter.data
                                        .get(position)
                                        .getPk1()
                                        .getPk1_user_id()));

            } else {
                // Passes the pk2 user's id under "user_id".
                adapter.context.startActivity(new Intent(
                        adapter.context, UserInfo1Activity.class)
                        .putExtra(
                                "user_id",
                                adapter.data
                                        .get(position)
                                        .getPk2()
                                        .getPk2_user_id()));

            }

            CommonUtil.doNothing(adapter.context);
            break;

        // Unknown indices are ignored.
        default:
            break;
        }

    }
}
