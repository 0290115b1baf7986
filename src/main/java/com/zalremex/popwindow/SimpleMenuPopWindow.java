/*
 * Shows a string array as a tappable list in a PopupWindow whose top-left corner sits at the
 * bottom-right corner of an anchor view. The constructor inflates the content once, binds the list
 * to a MenuAdapter over the stored items and wraps it in the popup; showAtAnchor places it, and a
 * row tap passes the row position to the registered listener before closing the menu.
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

public class SimpleMenuPopWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private OnItemSelectedListener itemListener;

    private View anchorView;
    private PopupWindow popupWindow;
    private ListView listView;
    private View contentView;
    private MenuAdapter adapter;
    private String[] items;

    public SimpleMenuPopWindow(Context context, View anchorView, String[] menuItems) {
        this.context = context;
        this.anchorView = anchorView;
        // Inflated before initListView and initPopupWindow, which both need this view.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.right_menu_popwindow, null);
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
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAtAnchor() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Adds the anchor's size to its screen position: an anchor at (900, 100) that is 80 by 60
        // puts the popup at (980, 160).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth(),
                location[1] + anchorView.getHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update makes the focus and outside-touch settings take effect on the popup that is
        // already shown.
        popupWindow.update();
    }

    public void dismissMenu() {
        popupWindow.dismiss();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener has to be set beforehand; it is called here without a null check.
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
            // Rows carry no item object and every id is 0, so listeners learn only the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so the lookups by id run only when a
            // row is first inflated.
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
