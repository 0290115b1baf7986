/*
 * An adapter over a fixed array of page titles, used for both the main screen's tab row and its
 * drawer list. Each row is a centred TextView. The row at the selected index is drawn pink and the
 * others dark grey. setSelectedPosition moves that mark and redraws every row.
 */
package com.zalremex.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The main screen's page titles, with the selected page marked: the tab row and the drawer's list.
 */
class MainTabAdapter extends BaseAdapter {

    private final Context context;
    private final String[] titles;
    /**
     * Starts at 0, so the first title is marked until setSelectedPosition is called.
     */
    private int selectedPosition;

    MainTabAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight to TextView, because getView only ever builds TextViews.
        TextView title = convertView != null ? (TextView) convertView : new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(8, 24, 8, 24);
        title.setText(titles[position]);
        title.setTextColor(position == selectedPosition ? Color.parseColor("#E91E63") : Color.DKGRAY);
        return title;
    }
}
