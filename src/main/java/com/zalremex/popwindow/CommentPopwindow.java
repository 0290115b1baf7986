/*
 * Builds its PopupWindow once in the constructor and keeps the comment's list position for the
 * callback. Only the txt_reply entry gets this object as its click listener, so that id is the
 * only one reported. show places the menu relative to the anchor's centre.
 */
package com.zalremex.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zalremex.R;

/**
 * A small menu under a comment of another user; a tap on an entry closes it and reports the
 * comment's position and the entry's id.
 */
public class CommentPopwindow implements View.OnClickListener {

	public interface OnCommentOnClick {
		void onClick(int position, int viewId);
	}

	private final View anchorView;
	private final int position;
	private final PopupWindow popupWindow;
	private OnCommentOnClick callback;

	/** publisherId: the post's publisher (the menu is the same for all). */
	public CommentPopwindow(Context context, View anchorView, int position, int publisherId) {
		this.anchorView = anchorView;
		this.position = position;
		View contentView = LayoutInflater.from(context).inflate(R.layout.comment_popwindow_layout, null);
		contentView.findViewById(R.id.txt_reply).setOnClickListener(this);
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A focusable window with a background and outside touches enabled, so a tap outside
		// closes the menu.
		popupWindow.setOutsideTouchable(true);
	}

	public void setCallback(OnCommentOnClick callback) {
		this.callback = callback;
	}

	public void show() {
		// The offsets start the menu at the anchor's centre. For a 200×80 anchor it moves 100 px
		// right and 40 px up from the anchor's bottom-left.
		popupWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2, -anchorView.getHeight() / 2);
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the callback, so the menu closes even when no callback is set.
		popupWindow.dismiss();
		if (callback != null) {
			callback.onClick(position, v.getId());
		}
	}
}
