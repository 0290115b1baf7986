/*
 * Displays a fixed group image and, when it is tapped, loads it as a bitmap and passes it to
 * SharePictureTask with WeChatGroupSaveCallback. The same imageUrl drives the display, the tap
 * load and the cleanup in onDestroy, which deletes the disc cache file for it so each visit
 * downloads the image again.
 */
package com.zalremex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.task.SharePictureTask;
import com.zalremex.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class WeChatGoupActivity extends BaseActivity {
	private ImageView wechatImage;
	private String imageUrl = "http://203.0.113.10:8080/files/app/wechat_group.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_we_chat_goup;
	}

	private void initViews() {
		// The text view also sends its clicks here, but onClick acts only on wechatImg and sends
		// every other id to the default branch.
		findViewById(R.id.txt_wechat).setOnClickListener(this);

		wechatImage = (ImageView) findViewById(R.id.wechatImg);
		ImageLoaderUtil.displayImage(imageUrl, wechatImage,
				R.drawable.picture_default_head);
		wechatImage.setOnClickListener(this);
	}

	/**
	 * Each call builds a new task, so repeated taps run the upload again.
	 */
	private void uploadBitmap(Bitmap bm) {
		SharePictureTask uploadTask = new SharePictureTask(bm);
		uploadTask.setListener(new WeChatGroupSaveCallback(this));
		uploadTask.execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wechatImg:
			// The bitmap loads off the UI thread and is uploaded once it is there; when loading
			// fails nothing is uploaded.
			ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
					uploadBitmap(bitmap);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 防止缓存一直存在
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; a missing cache entry or absent file skips the delete.
		File imageCache = ImageLoaderUtil.getImageLoader().getDiscCache()
				.get(imageUrl);
		if (imageCache != null && imageCache.exists()) {
			imageCache.delete();
		}

	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}
}
