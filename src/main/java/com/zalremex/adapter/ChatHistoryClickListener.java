/*
 * Click handler bound to one child item of the chat history list; it passes its stored group and
 * child positions to the adapter's child click listener when one is set, and logs every click.
 */
package com.zalremex.adapter;

import android.util.Log;
import android.view.View;

class ChatHistoryClickListener implements View.OnClickListener {
	final ChatHistoryAdapter adapter;
	final int position;
	final int childPosition;

	ChatHistoryClickListener(ChatHistoryAdapter adapter, int position,
			int childPosition) {
		this.adapter = adapter;
		this.position = position;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.childClickListener != null)
			this.adapter.childClickListener.onChildClick(this.position, this.childPosition);
		Log.i("del--", getClass().getName());
	}
}
