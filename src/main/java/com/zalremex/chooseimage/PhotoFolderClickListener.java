/*
 * Passes a tapped folder's photos and name to the fragment's folderSelectListener.
 */
package com.zalremex.chooseimage;

import android.view.View;
import android.widget.AdapterView;

class PhotoFolderClickListener implements
		AdapterView.OnItemClickListener {
	final PhotoFolderFragment fragment;

	PhotoFolderClickListener(PhotoFolderFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * position indexes fragment.folders directly, so that list must match the adapter's order.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		fragment.folderSelectListener.onFolderSelected(fragment.folders.get(position).getPhotos(),fragment.folders.get(position).getName());
	}
}
