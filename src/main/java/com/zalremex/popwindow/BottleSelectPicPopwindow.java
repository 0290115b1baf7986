/*
 * Shows a full-width popup at the bottom of the anchor's window, with two menu buttons and a
 * cancel button. The button labels come from the constructor. The constructor inflates the layout,
 * wires all three buttons to this object as their click handler and builds the popup before
 * setting the labels, so initViews must run before the setText calls. Any button click closes the
 * popup first. A menu button then stores its label in selectedText and notifies the listener, so
 * getSelectedText returns the last pick once a callback has fired.
 */
package com.zalremex.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalremex.R;

/**
 * 瓶子页上的pop菜单
 *
 */
public class BottleSelectPicPopwindow implements View.OnClickListener {

	private Context context;
	private PopupWindow popupWindow;
	private View contentView;
	private View anchorView;
	private BottleMenuListener listener;
	/**
	 * 选择的哪个title
	 */
	private String selectedText = "";

	private Button menuButton1, menuButton2, cancelButton;

	/**
	 * 初始化，并传递要选择的title
	 */
	public BottleSelectPicPopwindow(Context context, View anchorView,
			String title1, String title2) {
		this.context = context;
		this.anchorView = anchorView;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.select_pic_popowinow_layout_bottle, null);
		initViews();
		initPopup();
		menuButton1.setText(title1);
		menuButton2.setText(title2);
	}

	public void setListener(BottleMenuListener listener) {
		this.listener = listener;
	}

	private void initViews() {

		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		menuButton1 = (Button) contentView.findViewById(R.id.btn_menu_1);
		menuButton2 = (Button) contentView.findViewById(R.id.btn_menu_2);
		cancelButton.setOnClickListener(this);
		menuButton1.setOnClickListener(this);
		menuButton2.setOnClickListener(this);
	}

	private void initPopup() {
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With a background drawable set, the outside-touch setting applied in show can close the
		// popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示pop菜单
	 */
	public void show() {
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Focus and outside touch are set after the popup is already showing, so update() is what
		// applies them to the visible window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * 隐藏pop菜单
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * 获得选择的是第一个还是第二个
	 */
	public String getSelectedText() {
		return selectedText;
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch, so every click, cancel included, closes the menu.
		dismiss();
		switch (v.getId()) {
		case R.id.layout_parent:
			dismiss();
			break;
		case R.id.btn_menu_1:
			// The label is stored before the listener runs, so the listener can read it through
			// getSelectedText.
			selectedText = menuButton1.getText().toString();
			// This is called with no null check, so setListener must be called before a menu
			// button can be clicked.
			listener.onMenu1Selected();
			break;
		case R.id.btn_menu_2:
			selectedText = menuButton2.getText().toString();
			listener.onMenu2Selected();
			break;
		default:
			break;
		}
	}

	public interface BottleMenuListener {
		public void onMenu1Selected();

		public void onMenu2Selected();

	}
}
