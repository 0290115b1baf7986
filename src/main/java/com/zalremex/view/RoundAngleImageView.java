/*
 * Adds no behaviour of its own; it passes both constructors to RoundedImageView, which rounds the
 * corners.
 */
package com.zalremex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.view.roundimageview.RoundedImageView;

/**
 * An image with rounded corners (see RoundedImageView).
 */
public class RoundAngleImageView extends RoundedImageView {

	public RoundAngleImageView(Context context) {
		super(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
