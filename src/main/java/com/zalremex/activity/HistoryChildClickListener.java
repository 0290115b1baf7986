/*
 * Handles taps on conversation rows in the grouped history list. It shows a highlight only on the
 * first tap ever, then opens the conversation found by group and child position.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalremex.utils.UserUtils;

class HistoryChildClickListener implements ExpandableListView.OnChildClickListener {

	final ChatAllHistoryActivity1 activity;

	HistoryChildClickListener(ChatAllHistoryActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// 仅首次点击时显示高亮提示
		if (!UserUtils.isHighlightShown()) {
			// The flag is set before showing the highlight, so later taps skip it.
			UserUtils.setHighlightShown(true);
			activity.showHighlight(v);
		}

		activity.onConversationClick(activity.historyEntries.get(groupPosition)
				.getConversationList().get(childPosition), v);

		// Returning false reports the click as unhandled to the ExpandableListView.
		return false;
	}
}
