/*
 * Opens the comment screen for a tapped cell in the picture grid, sending along the picture at
 * that position in the controller's list together with values taken from the tapped view.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalremex.utils.CommonUtil;

class PictureGridItemClickListener implements AdapterView.OnItemClickListener {
    final PictureGridController owner;

    PictureGridItemClickListener(PictureGridController controller) {
        owner = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes owner.pictures directly, which is valid because the grid's adapter is
        // built on that same list; "from_in" is always 1 from this listener.
        owner.context.startActivity(new Intent(owner.context,
                PictureCommentActivity.class).putExtra(
                "reveal_start_location",
                CommonUtil.getPlaceholderSize(view)).putExtra(
                "picture", owner.pictures.get(position)).putExtra(
                "position", position).putExtra("from_in", 1));
        // Called after startActivity, with the same context the activity was started from.
        CommonUtil.doNothing(owner.context);
    }
}
