/*
 * A plain View that keeps only the two standard constructors, so it can be created in code or
 * inflated from XML.
 */
package com.zalremex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatusBarView(Context context) {
		super(context);
	}


}
