/*
 * Applies a face-search result to YanZhiFaceFragment. It hides the loading view, then shows a
 * no-match dialog for an empty candidate list, or swaps the prompt for the card view and copies
 * the candidates into the fragment's own list before handing them to the adapter.
 */
package com.zalremex.fragments;

import android.view.View;

import com.zalremex.data.faceset.FindFace;
import com.zalremex.interfaces.NoOpConsumer;

class FaceSearchCallback extends NoOpConsumer<FindFace> {

    final YanZhiFaceFragment fragment;

    FaceSearchCallback(YanZhiFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(FindFace findFace) {
        fragment.hideLoading();
        // A null result or a null list leaves the screen as it was, with only loading hidden.
        if (findFace != null && findFace.getCandidateEntityList() != null) {
            if (findFace.getCandidateEntityList().size() == 0) {
                fragment.showNoMatchDialog();
            } else {
                fragment.promptLayout.setVisibility(View.GONE);
                fragment.swipeView.setVisibility(View.VISIBLE);
                fragment.candidates.clear();
                fragment.candidates.addAll(findFace.getCandidateEntityList());
                if (fragment.adapter.getCount() == 0) {
                    fragment.adapter.setEntities(fragment.candidates);
                } else {
                    // Clear the current cards first, then show the new ones after a short delay
                    fragment.adapter.clearEntities();
                    // FaceHandler answers message 0 by setting fragment.candidates on the adapter.
                    fragment.handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    }
}
