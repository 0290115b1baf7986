/*
 * Wraps the shared Universal Image Loader singleton in static helpers that pause, resume, stop,
 * destroy or clear it, and that display an image. The three displayImage overloads build identical
 * options. Each shows the given drawable while loading, for an empty URI and on failure, caches in
 * both memory and disk, decodes to RGB_565 and sets the bitmap without animation. The loader must
 * already be initialised elsewhere, which isImageLoaderInited reports.
 */
package com.zalremex.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class ImageLoaderUtil {

	/**
	 * Holds the singleton, fetched once when the class loads.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static boolean isImageLoaderInited() {
		return imageLoader.isInited();
	}

	public static void pauseLoader() {
		// Suspends task execution until resumeLoader is called.
		imageLoader.pause();
	}

	public static void resumeLoader() {
		imageLoader.resume();
	}

	public static void stopLoader() {
		imageLoader.stop();
	}

	public static void destroyLoader() {
		imageLoader.destroy();
	}

	public static void displayImage(String url, ImageAware displayAware, int drawableId) {
		// Options are built anew on each call and are not shared between the overloads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		imageLoader.displayImage(url, displayAware, options);
	}

	public static void displayImage(String url, ImageView imageView, int drawableId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		imageLoader.displayImage(url, imageView, options);
	}

	public static void displayImage(String url, ImageView imageView, int drawableId, ImageLoadingListener listener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// The listener is passed through to the library to receive loading callbacks.
		imageLoader.displayImage(url, imageView, options,listener);
	}

	public static void clearCache(){
		// Clears both the memory cache and the disk cache.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

}
