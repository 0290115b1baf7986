// Stand-in for com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter
// (ListViewAnimations), written from the app's calls: wraps a grid's adapter and lets each cell rise
// into place the first time it is shown; setAbsListView(AbsListView) names the list it serves.
package com.haarman.listviewanimations.swinginadapters.prepared;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class SwingBottomInAnimationAdapter extends BaseAdapter {

    private static final long DURATION_MS = 300;

    private final BaseAdapter inner;
    private AbsListView listView;
    private int lastAnimated = -1;

    public SwingBottomInAnimationAdapter(BaseAdapter inner) {
        this.inner = inner;
    }

    public void setAbsListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return inner.getCount();
    }

    @Override
    public Object getItem(int position) {
        return inner.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return inner.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return inner.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return inner.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inner.getView(position, convertView, parent);
        if (position > lastAnimated) {
            lastAnimated = position;
            float distance = listView != null && listView.getHeight() > 0 ? listView.getHeight() / 4f : 200f;
            view.setTranslationY(distance);
            view.setAlpha(0f);
            view.animate().translationY(0f).alpha(1f).setDuration(DURATION_MS).start();
        }
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        inner.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        inner.unregisterDataSetObserver(observer);
    }
}
