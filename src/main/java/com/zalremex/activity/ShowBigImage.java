/*
 * Shows a chat image scaled to the screen. An existing "localUrl" file is decoded straight away.
 * With both "localUrl" and "remotepath" but no file yet, a progress dialog shows and a thread runs
 * DownloadFileRunnable, which reports to ImageDownloadCallback. Any other case shows the error
 * drawable, and a click anywhere on the image finishes the screen.
 */
package com.zalremex.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalremex.R;
import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;

import java.io.File;
import java.util.HashMap;

/**
 * A chat picture at screen size: the local file, or else the remote one downloaded to the local
 * path first. A click closes it.
 */
public class ShowBigImage extends BaseActivity {
	String localPath;
	ProgressDialog progressDialog;
	ImageView imageView;
	/**
	 * Shown when a path is missing or the file cannot be decoded.
	 */
	int errorResId = R.drawable.default_image;
	Bitmap bitmap;
	boolean downloaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(this);
		localPath = getIntent().getStringExtra("localUrl");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (localPath != null && new File(localPath).exists()) {
			// Decoded scaled to dm's widthPixels and heightPixels rather than at full size.
			bitmap = ImageUtils.decodeScaleImage(localPath, dm.widthPixels, dm.heightPixels);
			// A null bitmap means decoding failed, so the error drawable is shown.
			if (bitmap == null) {
				imageView.setImageResource(errorResId);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else if (localPath != null && remotePath != null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("下载图片: 0%");
			// Only outside touches are blocked; the back key can still cancel the dialog.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The file manager is pointed at the chat SDK's storage URL.
			HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			// The download runs off the main thread with an empty header map.
			new Thread(new DownloadFileRunnable(this, manager, remotePath, new HashMap<String, String>(),
					new ImageDownloadCallback(this))).start();
		} else {
			imageView.setImageResource(errorResId);
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_show_big_image;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
		return ActivityTransition.TransitionMode.FADE;
	}
}
