/*
 * Acts on the menu choice in the challenge prompt. Index 0 shows the prompt's image url through
 * CommonUtil.showSingleImage, and index 1 opens UserInfo1Activity with the prompt's userId as the
 * user_id extra. Other indexes do nothing.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

final class PromptMenuCallback implements MenuPopwindow.ItemSelectListener {
    final TiaoZhanPromptActivity activity;

    PromptMenuCallback(TiaoZhanPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                CommonUtil.showSingleImage(activity.imageUrl, activity);
                break;
            case 1:
                activity.startActivity(new Intent(activity, UserInfo1Activity.class).putExtra("user_id", activity.userId));
                CommonUtil.doNothing(activity);
                break;
        }
    }
}
