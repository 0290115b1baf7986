/*
 * Runs recognitionSearch on the RecognitionSearchList given to executeTask in the background; the
 * callback then receives null rather than a result.
 */
package com.zalremex.task;

import com.zalremex.data.RecognitionSearchList;

public class RecognitionSearchTask extends CallbackAsyncTask<RecognitionSearchList, Integer, Void> {
	private RecognitionSearchList recognitionSearchList;

	@Override
	protected Void doInBackground(RecognitionSearchList... objects) {
		recognitionSearchList = objects[0];
		recognitionSearchList.recognitionSearch();
		return null;
	}
}
