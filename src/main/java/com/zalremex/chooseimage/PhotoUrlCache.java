/*
 * A process-wide map from bucket id to cover URL. getUrl returns the stored URL, or the fallback
 * passed in when the id has no entry, and entries stay until clearUrls is called.
 */
package com.zalremex.chooseimage;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class PhotoUrlCache {

	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, String> urls = new HashMap<Integer, String>();

	public static String getUrl(int bucketId, String fallbackUrl) {
		if (urls != null && urls.containsKey(bucketId))
			return urls.get(bucketId);
		else
			return fallbackUrl;
	}

	public static void putUrl(Integer bucketId, String url) {
		urls.put(bucketId,url);
	}
	
	public static void clearUrls(){
		urls.clear();
	}
}
