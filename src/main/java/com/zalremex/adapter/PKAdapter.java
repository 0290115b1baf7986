/*
 * Adds no behaviour: the constructor only forwards context, data and fragment manager to
 * PKRecyclerAdapter, so any change to PK rows is made there.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zalremex.data.PKData;

import java.util.List;

/**
 * The PK list adapter under its other name; rows, votes and menus are PKRecyclerAdapter's.
 */
public class PKAdapter extends PKRecyclerAdapter {

    public PKAdapter(Context context, List<PKData> data, FragmentManager fragmentManager) {
        super(context, data, fragmentManager);
    }
}
