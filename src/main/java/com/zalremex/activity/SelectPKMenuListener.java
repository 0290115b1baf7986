/*
 * Menu listener for one picture in the PK picker. Item 0 shows that picture's image through
 * CommonUtil.showSingleImage, item 1 asks the activity to show the PK confirmation for it, and any
 * other index is ignored.
 */
package com.zalremex.activity;

import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.utils.CommonUtil;

class SelectPKMenuListener implements MenuPopwindow.ItemSelectListener {
	
	private SelectPKItemClickListener parent;
	private int position;

	public SelectPKMenuListener(SelectPKItemClickListener parent,
			int position) {
		super();
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onItemSelected(int itemIndex) {
		switch (itemIndex) {
		  case 0:
			// Item indexes follow the menu order built in SelectPKItemClickListener.
			CommonUtil.showSingleImage(parent.activity.pictures.get(position).getPicture_image_url(),parent.activity);
			break;
		  case 1:
			parent.activity.showPkConfirm(position);
			break;
		  default:
			break;
   	}
	}

}
