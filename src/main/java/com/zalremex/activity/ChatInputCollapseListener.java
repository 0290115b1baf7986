/*
 * Closes the whole panel under the chat input. ChatActivity uses it both when the text field is
 * tapped and when the checked emoticon icon is tapped.
 */
package com.zalremex.activity;

import android.view.View;

class ChatInputCollapseListener implements View.OnClickListener {
  final ChatActivity activity;
  
  ChatInputCollapseListener(ChatActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Collapses the input panel. "more", the expression container and the button container go GONE,
    // the normal emoticon icon becomes VISIBLE, and the checked one becomes INVISIBLE.
    activity.more.setVisibility(View.GONE);
    activity.iv_emoticons_normal.setVisibility(View.VISIBLE);
    activity.iv_emoticons_checked.setVisibility(View.INVISIBLE);
    activity.expressionContainer.setVisibility(View.GONE);
    activity.btnContainer.setVisibility(View.GONE);
  }
}
