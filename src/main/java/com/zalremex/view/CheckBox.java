package com.zalremex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A check box that reports its changes to its own listener, which receives this box.
 */
public class CheckBox extends android.widget.CheckBox {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CheckBox checkBox, boolean isChecked);
	}

	public CheckBox(Context context) {
		super(context);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOncheckListener(final OnCheckedChangeListener listener) {
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onCheckedChanged(CheckBox.this, isChecked);
			}
		});
	}
}
