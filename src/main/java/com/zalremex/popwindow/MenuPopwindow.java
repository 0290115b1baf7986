/*
 * Shows a full-screen popup, centred on the anchor's window, with one list row per given string.
 * Tapping a row reports its position to the ItemSelectListener and closes the menu. Tapping the
 * surrounding parent layout closes it without a report. The inner MenuAdapter reads the outer
 * instance's items array and reuses row views through an ItemHolder stored in each view's tag.
 */
package com.zalremex.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;

public class MenuPopwindow implements AdapterView.OnItemClickListener {

	private Context context;
	private PopupWindow popupWindow;
	private View contentView;
	private View anchorView;
	private RelativeLayout parentLayout;
	private ListView listView;
	private ItemSelectListener callback;
	/**
	 * The caller's array is kept by reference; getCount and getView read it directly, so its
	 * length sets the row count.
	 */
	private String[] items;
	private MenuAdapter adapter;

	public MenuPopwindow(Context context, View anchorView, String[] items) {
		this.context = context;
		this.anchorView = anchorView;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.menu_popwindow_layout, null);
		this.items = items;
		initViews();
		initPopup();
	}

	private void initViews() {
		parentLayout = (RelativeLayout) contentView.findViewById(R.id.parent);
		listView = (ListView) contentView.findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		
		// The parent fills the popup (MATCH_PARENT both ways), so a tap anywhere outside the list
		// rows closes the menu.
		parentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void initPopup() {
		// Full-screen size, so the dismissing parent layout covers the whole screen behind the
		// list.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void show() {
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public ItemSelectListener getCallback() {
		return callback;
	}

	public void setCallback(ItemSelectListener callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no callback set, a row tap neither reports nor closes the menu.
		if (callback != null) {
			callback.onItemSelected(position);
			dismiss();
		}
	}

	public interface ItemSelectListener {
		public void onItemSelected(int index);
	}

	class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// The rows never use getItem or getItemId; a row's text comes only from
			// items[position].
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			// A new row is inflated once and its holder is stored in the tag; a recycled row
			// reuses that holder instead of looking up its views again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.right_menu_item, null);
				holder = new ItemHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			holder.titleView.setText(items[position]);
			return convertView;
		}

	}

	class ItemHolder {
		TextView titleView;
	}

}
