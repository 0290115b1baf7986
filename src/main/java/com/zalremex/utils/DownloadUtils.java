/*
 * Hands a URL to the system DownloadManager for mobile or Wi-Fi networks, allows media scanning of
 * the result, and stores the returned download id through UserUtils.
 */
package com.zalremex.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadUtils {
	
	public static void enqueueDownload(Context context, String url) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);   
		
		Uri uri = Uri.parse(url);  
		DownloadManager.Request request = new DownloadManager.Request(uri);  
		url.substring(url.lastIndexOf("/")+1, url.length());   
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);   
		request.setVisibleInDownloadsUi(false);  
	  
		request.allowScanningByMediaScanner();  
		// This overrides the false set above, so the download is listed in the Downloads UI.
		request.setVisibleInDownloadsUi(true);  
		
		long downloadId = downloadManager.enqueue(request);   
		UserUtils.saveDownloadId(downloadId);   
	}

}
