/*
 * Shows the delete drawable at the right end of an EditText only while the field has focus and
 * holds text.
 */
package com.zalremex.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.zalremex.R;

public class DeleteIconFocusListener implements View.OnFocusChangeListener {

	private EditText editText;
	private Context context;

	public DeleteIconFocusListener(EditText editText, Context context) {
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus loss the drawables are cleared on the view passed in, but on focus gain the
		// stored editText is updated. Both refer to the same field when the listener is attached
		// to it.
		if (!hasFocus)
			((EditText) v).setCompoundDrawables(null, null, null, null);
		else {
			if (editText.getText().toString().length() > 0) {
				Drawable d = context.getResources().getDrawable(R.drawable.del);
				// Bounds must be set first, because setCompoundDrawables sizes the icon from them.
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				editText.setCompoundDrawables(null, null, d, null);
			} else
				editText.setCompoundDrawables(null, null, null, null);
		}

	}

}
