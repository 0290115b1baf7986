/*
 * Opens a comment popup when a comment written by another user is tapped in the XiuYiXiu comment
 * list.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalremex.popwindow.CommentPopwindow;
import com.zalremex.utils.UserUtils;

class XiuYiXiuCommentItemClickListener implements AdapterView.OnItemClickListener {
    final XiuYiXiuCommentActivity owner;

    XiuYiXiuCommentItemClickListener(XiuYiXiuCommentActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // Tapping one of your own comments does nothing, because the user ids match.
        if (owner.comments.get(position).getUser().getUser_id() != UserUtils.getUserId()) {//若非当前用户，展示popWindow
            // A new popup is built on each tap and replaces the one held before; it gets the
            // tapped view, the position and the publisher's id.
            owner.commentPopwindow = new CommentPopwindow(owner, view,
                    position, owner.xiuChang.getPublisher_id());
            owner.commentPopwindow.setCallback(owner);
            owner.commentPopwindow.show();//显示
        }
    }
}
