/*
 * Places a highlight tip directly under its anchor: the horizontal margin is x and the top margin
 * is the anchor's bottom, so top 100 and height 40 give 140; y is not used.
 */
package com.zalremex.activity;

import android.graphics.RectF;

import com.zalremex.view.highlight.HighLight;

class HighLightPositionListener implements HighLight.HighLightListener {
	final ChatAllHistoryActivity1 activity;

	HighLightPositionListener(ChatAllHistoryActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onPosition(float x, float y,
			RectF anchorRect, HighLight.HighLightOptions options) {
		options.horizontalMargin=x;
		options.topMargin= anchorRect.top
				+ anchorRect.height();
	}

}
