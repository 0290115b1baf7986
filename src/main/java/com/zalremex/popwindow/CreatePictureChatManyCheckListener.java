/*
 * Check listener for a CreatePictureChatFragmentDialog's manyBox. It reaches singleBox through the
 * stored dialog.
 */
package com.zalremex.popwindow;

import com.zalremex.view.CheckBox;

/**
 * Keeps manyBox and singleBox exclusive: checking this box unchecks singleBox.
 */
class CreatePictureChatManyCheckListener implements CheckBox.OnCheckedChangeListener {
	final CreatePictureChatFragmentDialog dialog;

	CreatePictureChatManyCheckListener(CreatePictureChatFragmentDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
		// Unchecking does nothing, so both boxes may end up unchecked.
		if (isChecked) {
			// The value passed is always false. If the single box's listener fires on it, that
			// listener sees false and leaves this box alone, so the two never set each other in a
			// loop.
			dialog.singleBox.setChecked(!isChecked);
		}
	}
}
