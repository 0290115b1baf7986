package com.zalremex.popwindow;

import com.zalremex.view.CheckBox;

/**
 * The mirror of the first listener: checking this box unchecks manyBox.
 */
class CreatePictureChatSecondCheckListener implements CheckBox.OnCheckedChangeListener {
	final CreatePictureChatFragmentDialog dialog;
	CreatePictureChatSecondCheckListener(CreatePictureChatFragmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
		// Unchecking leaves manyBox alone.
		if (isChecked) {
			dialog.manyBox.setChecked(!isChecked);
		}
	}
}
