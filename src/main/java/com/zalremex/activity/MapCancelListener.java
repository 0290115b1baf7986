/*
 * When the location dialog is cancelled, closes the progress dialog if it is still showing, logs
 * the cancel and finishes BaiduMapActivity.
 */
package com.zalremex.activity;

import android.content.DialogInterface;
import android.util.Log;

class MapCancelListener implements DialogInterface.OnCancelListener {
	final BaiduMapActivity activity;
	
	MapCancelListener(BaiduMapActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Log.d("map", "cancel retrieve location");
		activity.finish();
	}

}
