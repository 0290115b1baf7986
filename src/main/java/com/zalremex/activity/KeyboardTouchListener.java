/*
 * Collapses every chat input panel when the user touches elsewhere: it hides the keyboard and the
 * more, expression and button panels, and resets the emoticon icon.
 */
package com.zalremex.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击其余地方隐藏键盘或者文字、表情、添加界面等
 * 
 */
class KeyboardTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	KeyboardTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		activity.more.setVisibility(View.GONE);
		activity.iv_emoticons_normal.setVisibility(View.VISIBLE);
		activity.iv_emoticons_checked.setVisibility(View.INVISIBLE);
		activity.expressionContainer.setVisibility(View.GONE);
		activity.btnContainer.setVisibility(View.GONE);
		// Returning false lets the touch carry on to the view, so the view still scrolls and
		// handles clicks as usual.
		return false;
	}

}
