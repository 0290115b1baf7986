/*
 * Toggles a photo's selection when its grid cell is tapped, then rebuilds the fragment's
 * selectedUris from every photo's flag and shows their count in countText.
 */
package com.zalremex.chooseimage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PhotoItemClickListener implements
		AdapterView.OnItemClickListener {
	final PhotoFragment fragment;

	PhotoItemClickListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 如果已经被选择，则取消选择
		if (fragment.photos.get(position).isSelected() && fragment.selectedCount > 1) {
			fragment.photos.get(position).setSelected(false);
			fragment.selectedCount--;
		} else if(fragment.selectedCount < 10){
			fragment.photos.get(position).setSelected(true);
			fragment.selectedCount++;
		} else {
            Toast.makeText(fragment.getActivity(), "最多允许选择9张图片", Toast.LENGTH_SHORT).show();

        }

        fragment.adapter.updateSelection(position);

		// Rebuilding from scratch keeps selectedUris in photo-list order, whatever the tap order.
		fragment.selectedUris.clear();
		
		for (PhotoItem item : fragment.photos) {
			if (item.isSelected()) {
				fragment.selectedUris.add(item.getUri());
			}
		}
		
		if(fragment.selectedUris.size()>0){
			fragment.countText.setVisibility(View.VISIBLE);
			fragment.countText.setText(fragment.selectedUris.size()+"");
		}else{
			fragment.countText.setVisibility(View.GONE);
		}
	}
}
