/*
 * Calls getBoyBangPictureList on the PictureList passed as the first task argument and returns its
 * ResultCode; only params[0] is used.
 */
package com.zalremex.task;

import com.zalremex.data.PictureList;
import com.zalremex.model.ResultCode;

public class BoyBangPicturesTask extends CallbackAsyncTask<PictureList, Integer, ResultCode>
{
	private PictureList pictureList;
	
	@Override
	protected ResultCode doInBackground(PictureList... params)
	{
		return fetchBoyBangPictures(params);
	}
	
	protected ResultCode fetchBoyBangPictures(PictureList... params)
	{
		pictureList = params[0];
		return pictureList.getBoyBangPictureList();
	}
	
}
