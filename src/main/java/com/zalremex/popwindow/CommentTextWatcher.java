/*
 * Watches the comment box of one owner, a ShowPiaoLiuPingOfManyDialog or a
 * ShowPiaoLiuPingOfManyPopWindow, chosen by the constructor used. The other reference stays null.
 * After each edit the text is compared with that owner's replyToName.
 */
package com.zalremex.popwindow;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 回复状态下，输入框只剩@用户名时清空并取消回复
 */
class CommentTextWatcher implements TextWatcher {
	private final ShowPiaoLiuPingOfManyDialog dialog;
	private final ShowPiaoLiuPingOfManyPopWindow popWindow;

	CommentTextWatcher(ManyDialogItemClickListener listener) {
		dialog = listener.dialog;
		popWindow = null;
	}

	CommentTextWatcher(PopWindowItemClickListener listener) {
		dialog = null;
		popWindow = listener.popWindow;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every @ is removed, so "@Tom" and "Tom@" both become "Tom" and match a replyToName of
		// "Tom".
		String name = s.toString().replace("@", "");
		// replyToName must be non-null whenever replying is true, or equals throws here.
		if (dialog != null && dialog.replying && dialog.replyToName.equals(name)) {
			dialog.commentEdit.setText("");
			dialog.resetReplyState();
		} else if (popWindow != null && popWindow.replying && popWindow.replyToName.equals(name)) {
			popWindow.commentEdit.setText("");
			popWindow.resetReplyState();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
