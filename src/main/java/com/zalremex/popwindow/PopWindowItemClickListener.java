/*
 * Turns a tap on a comment row into a reply: the tapped position goes to the pop window's replyTo,
 * then a CommentTextWatcher built from this listener is attached to the comment input.
 */
package com.zalremex.popwindow;

import android.view.View;
import android.widget.AdapterView;

class PopWindowItemClickListener implements AdapterView.OnItemClickListener {
    
    final ShowPiaoLiuPingOfManyPopWindow popWindow;

    PopWindowItemClickListener(ShowPiaoLiuPingOfManyPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popWindow.replyTo(position);
        popWindow.commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }
}
