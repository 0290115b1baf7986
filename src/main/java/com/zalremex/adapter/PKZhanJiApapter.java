/*
 * Reuses the finished-PK row adapter for a user's record list and adds a one-button tip dialog
 * saying that a PK needs both sides to have the same gender.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zalremex.activity.BaseActivity;
import com.zalremex.data.PKData;
import com.zalremex.utils.DialogUtils;

import java.util.List;

/**
 * A user's PK record rows: the finished-PK rows of PKFinishedApapter.
 */
public class PKZhanJiApapter extends PKFinishedApapter {

    public PKZhanJiApapter(Context context, BaseActivity activity, List<PKData> data, FragmentManager fragmentManager) {
        super(context, null, data, fragmentManager);
    }

    final void showNotAllowedTip() {
        // The dialog has only a confirm button, and a PkCallbackAdapter built around this adapter
        // receives its events.
        DialogUtils.createDialog(context, "性别一样才能PK哦", "确定", null, new PkCallbackAdapter(this)).show();
    }
}
