/*
 * Tapping a comment row makes it the reply target through replyTo, then registers a
 * CommentTextWatcher built with this listener on the comment field.
 */
package com.zalremex.popwindow;

import android.view.View;
import android.widget.AdapterView;

class ManyDialogItemClickListener implements AdapterView.OnItemClickListener {
	final ShowPiaoLiuPingOfManyDialog dialog;
	ManyDialogItemClickListener(ShowPiaoLiuPingOfManyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.replyTo(position);
		dialog.commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}
}
