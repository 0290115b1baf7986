/*
 * Result consumer holding a PublicshPictureActivity reference whose onResult ignores the result
 * and does nothing.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class PublishPictureNoopCallback extends NoOpConsumer<ResultCode>{

	private PublicshPictureActivity activity;

	public PublishPictureNoopCallback(PublicshPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		
	}

}
