/*
 * Shows a string array as a tappable list in a PopupWindow placed by the screen positions of an
 * anchor view and a parent view. The constructor inflates the content once, wires the list and its
 * adapter into it and wraps it in the popup; showAtAnchor then places the popup, and onItemClick
 * reports the row position to the registered listener and closes the menu. MenuAdapter reads the
 * same items array the constructor stores.
 */
package com.zalremex.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalremex.R;

public class RightMenuPopWindow implements android.widget.AdapterView.OnItemClickListener {

    private Context context;
    private OnItemSelectedListener itemListener;

    private View parentView;
    private View anchorView;
    private PopupWindow popupWindow;
    private ListView listView;
    private View contentView;
    private MenuAdapter adapter;
    private String[] items;

    public RightMenuPopWindow(Context context, View anchorView, View parentView, String[] menuItems) {
        this.context = context;
        this.anchorView = anchorView;
        this.parentView = parentView;
        // Inflated first because initListView looks up listView1 in this view and initPopupWindow
        // wraps it, so this order has to stay.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.message_prompt, null);
        items = menuItems;
        initListView();
        initPopupWindow();
    }

    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAtAnchor() {
        int[] position = new int[2];
        int[] location = new int[2];
        anchorView.getLocationOnScreen(position);
        parentView.getLocationOnScreen(location);
        // x is the anchor's left edge; y is the parent's top minus its height, one parent height
        // above the parent, e.g. a parent at y=1800 that is 120 tall puts the popup at 1680.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0], location[1] - parentView.getHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update applies the focus and outside-touch flags, which are set after the popup is
        // already showing.
        popupWindow.update();
    }

    public void dismissMenu() {
        popupWindow.dismiss();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    /**
     * setOnItemSelectedListener must be called before the first tap, as the listener is used here
     * without a null check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemListener.onItemSelected(position);
        dismissMenu();
    }

    class ViewHolder {
        TextView titleView;
        LinearLayout background;
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.right_menu_item, null);
                holder = new ViewHolder();
                holder.background = (LinearLayout) convertView.findViewById(R.id.laybg);
                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items[position]);
            return convertView;
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position);
    }
}
