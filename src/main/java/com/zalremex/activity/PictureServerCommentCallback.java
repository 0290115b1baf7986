/*
 * Result consumer holding a PictureServerCommentActivity reference whose onResult ignores the
 * ResultCode it receives and does nothing.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

class PictureServerCommentCallback extends NoOpConsumer<ResultCode>{
	
	private PictureServerCommentActivity activity;

	public PictureServerCommentCallback(PictureServerCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ResultCode result) {
		
	}

}
