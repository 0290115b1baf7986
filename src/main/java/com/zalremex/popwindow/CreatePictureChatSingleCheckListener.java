/*
 * Check listener for the same dialog's singleBox. It reaches manyBox through the stored dialog.
 */
package com.zalremex.popwindow;

import com.zalremex.view.CheckBox;

/**
 * The mirror of CreatePictureChatManyCheckListener: checking this box unchecks manyBox.
 */
class CreatePictureChatSingleCheckListener implements CheckBox.OnCheckedChangeListener {
	final CreatePictureChatFragmentDialog dialog;
	CreatePictureChatSingleCheckListener(CreatePictureChatFragmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
		// Unchecking leaves manyBox alone.
		if (isChecked) {
			// Always passes false, which the many box's listener ignores, so the pair cannot
			// toggle each other back and forth.
			dialog.manyBox.setChecked(!isChecked);
		}
	}
}
