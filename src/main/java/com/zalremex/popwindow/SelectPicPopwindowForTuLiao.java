/*
 * Shows a bottom-centred popup offering "take a photo" or "pick from album", plus cancel, and
 * reports the choice through PopMenuListener. The constructor inflates the layout, routes every
 * button and the translucent background to the one onClick handler, and wraps that view in a
 * PopupWindow. Callers set a listener and then call show. Any tap inside the popup closes it, and
 * only the two menu buttons reach the listener.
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
import android.widget.RelativeLayout;

import com.zalremex.R;

/**
 * 图聊 选择图片 浮动窗口
 * 
 */
public class SelectPicPopwindowForTuLiao implements View.OnClickListener {
	private RelativeLayout parentLayout;
	private PopupWindow popupWindow;
	private Context context;
	private Button cancelButton;
	private Button menuButton1;
	private Button menuButton2;
	private PopMenuListener listener;
	private String picPath = "";
	private boolean opaque = false;
	private View anchorView;
	private View contentView;

	public SelectPicPopwindowForTuLiao(Context context, View anchorView) {
		this.context = context;
		this.anchorView = anchorView;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.select_pic_popowinow_layout_for_tuliao, null);
		initViews();
		initPopupWindow();
		menuButton1.setText("拍照");
		menuButton2.setText("从相册选择");
	}

	public void setListener(PopMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置浮动窗口的不透明度
	 * 
	 * @param opaque
	 */
	public void setOpaque(boolean opaque) {
		this.opaque = opaque;
		parentLayout.getBackground().setAlpha(opaque ? 255 : 150);
	}

	/**
	 * 初始化布局元素
	 */
	private void initViews() {
		parentLayout = (RelativeLayout) contentView.findViewById(R.id.layout_parent);
		// Background alpha runs from 0 to 255: 255 is fully opaque and 150 lets the screen behind
		// show through. It is applied here during construction and again by setOpaque.
		if (opaque) {
			parentLayout.getBackground().setAlpha(255);
		} else {
			parentLayout.getBackground().setAlpha(150);
		}
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		menuButton1 = (Button) contentView.findViewById(R.id.btn_menu_1);
		menuButton2 = (Button) contentView.findViewById(R.id.btn_menu_2);

		cancelButton.setOnClickListener(this);
		menuButton1.setOnClickListener(this);
		menuButton2.setOnClickListener(this);
		parentLayout.setOnClickListener(this);
	}

	/**
	 * 初始化弹出窗
	 */
	private void initPopupWindow() {
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets a PopupWindow react to outside touches; without one,
		// the outside-touchable flag set in show has no effect on older platforms.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示弹出窗
	 */
	public void show() {
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER, 0, -20);
		// Focus and outside-touch flags are set after showAtLocation, so the update call below is
		// needed to apply them to the window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * 销毁弹出窗口
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	public String getPicPath() {
		return picPath;
	}

	@Override
	public void onClick(View v) {
		// Every click closes the popup before the switch, including cancel and the background. The
		// menu cases then call the listener with no null check, so setListener must have been
		// called first.
		dismiss();
		switch (v.getId()) {
		case R.id.layout_parent:
			dismiss();
			break;
		case R.id.btn_menu_1: // 拍照
			listener.onTakePhoto();
			break;
		case R.id.btn_menu_2: // 从相册选择
			listener.onPickFromAlbum();
			break;

		default:
			break;
		}
	}

	public interface PopMenuListener {
		public void onPickFromAlbum();

		public void onTakePhoto();
	}
}
