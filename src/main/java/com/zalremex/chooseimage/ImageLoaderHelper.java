/*
 * Static helpers around the one Universal Image Loader instance, fetched when the class loads, so
 * every caller shares its memory and disc caches and its pause state. isLoaderReady tells whether
 * that instance has been configured, which the loader needs before it can display anything.
 */
package com.zalremex.chooseimage;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class ImageLoaderHelper {

	private static ImageLoader loader;

	static {
		loader = ImageLoader.getInstance();
	}

	public static ImageLoader getLoader() {
		return loader;
	}

	public static boolean isLoaderReady() {
		return loader.isInited();
	}

	/**
	 * Builds fresh options on each call. defaultResId serves as the loading, empty-URI and failure
	 * image alike, and RGB_565 uses two bytes per pixel instead of four, at the cost of alpha.
	 */
	public static void displayImage(String url, ImageAware imageView, int defaultResId) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();

		loader.displayImage(url, imageView, options);
	}

	public static void clearCache() {
		loader.clearMemoryCache();
		loader.clearDiscCache();
	}

	public static void resumeLoading() {
		loader.resume();
	}

	public static void pauseLoading() {
		loader.pause();
	}

	public static void stopLoading() {
		loader.stop();
	}

	public static void destroyLoader() {
		loader.destroy();
	}


}
