/*
 * Confirm callback that calls resetUnsetMsgCount on the activity's conversation and then finishes
 * the activity. Cancelling does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class ReceiveFlowerPromptConfirmListener implements ActionCallback {

	private ReceiveFlowerPromptActivity activity;

	public ReceiveFlowerPromptConfirmListener(
			ReceiveFlowerPromptActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.conversation.resetUnsetMsgCount();
		activity.finishThisActivity();
	}

	@Override
	public void onCancel() {
		
	}

}
