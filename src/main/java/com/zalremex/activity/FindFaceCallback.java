/*
 * Appends the candidates from a face search to FindFaceActivity's candidate list, then shows the
 * no-match dialog if that list is still empty or otherwise hands the whole list to the adapter.
 */
package com.zalremex.activity;

import com.zalremex.data.faceset.FindFace;
import com.zalremex.interfaces.NoOpConsumer;

class FindFaceCallback extends NoOpConsumer<FindFace> {
	final FindFaceActivity activity;

	FindFaceCallback(FindFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(FindFace findFace) {
		activity.dismissDialog();
		// A null result or a null candidate list only closes the dialog.
		if (findFace != null&&findFace.getCandidateEntityList() != null) {
			activity.candidates.addAll(findFace.getCandidateEntityList());
			if (activity.candidates.size() == 0) {
				activity.showNoMatchDialog();
			} else {
				activity.adapter.addItems(activity.candidates);
			}
		}
	}

}
