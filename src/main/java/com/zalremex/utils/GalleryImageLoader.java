/*
 * Adapts the gallery library's ImageLoader interface to the Universal Image Loader singleton, so
 * it can display local image files. It decodes them with a configurable bitmap format and keeps
 * them out of the memory cache.
 */
package com.zalremex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class GalleryImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

	/**
	 * The decode format, which the no-argument constructor sets to RGB_565 (no alpha channel).
	 */
	private Bitmap.Config bitmapConfig;

	public GalleryImageLoader(){
		this(Bitmap.Config.RGB_565);
	}

	public GalleryImageLoader(Bitmap.Config bitmapConfig){
		this.bitmapConfig = bitmapConfig;
	}

	@Override
	public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.bitmapConfig(bitmapConfig)
				.build();
		path = "file://"+path;
		ImageLoader.getInstance().displayImage(path,new ImageViewAware(imageView), options);

	}

	@Override
	public void clearMemoryCache() {
	}
}
