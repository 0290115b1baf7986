/*
 * ActionCallback for the publish popup whose onStart and onCancel are both empty, so neither event
 * has any effect here.
 */
package com.zalremex.popwindow;

import com.zalremex.interfaces.ActionCallback;

class PublishPiaoLiuPingEmptyCallback implements ActionCallback {
	final PublishPiaoLiuPingPopWindow popWindow;

	PublishPiaoLiuPingEmptyCallback(PublishPiaoLiuPingPopWindow popWindow) {
		this.popWindow = popWindow;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onCancel() {
		
	}
}
