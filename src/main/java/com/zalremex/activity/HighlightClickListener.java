/*
 * Highlight click callback that holds its activity and does nothing when the overlay is clicked.
 */
package com.zalremex.activity;

import com.zalremex.view.highlight.HighLight;

class HighlightClickListener implements HighLight.OnClickCallback {
    final ChatAllHistoryActivity1 activity;

    HighlightClickListener(ChatAllHistoryActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
