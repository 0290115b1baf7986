/*
 * Swaps the chat input's "more" button for the send button according to whether the text box holds
 * any text. Only onTextChanged does any work.
 */
package com.zalremex.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * input周边个功能edittext监听
 * 
 */
class InputTextWatcher implements TextWatcher {

	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, typing one character shows send and hides more, and clearing the box back
		// to empty reverses this.
		if (!TextUtils.isEmpty(s)) {
			activity.btnMore.setVisibility(View.GONE);
			activity.buttonSend.setVisibility(View.VISIBLE);
		} else {
			activity.btnMore.setVisibility(View.VISIBLE);
			activity.buttonSend.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
