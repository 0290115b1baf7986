package com.zalremex.activity;

import android.view.View;

class ChatActivity$3 implements View.OnClickListener {
  final ChatActivity activity;
  
  ChatActivity$3(ChatActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Collapses the input panel. "more", the expression container and the button container go GONE
    // (8), the normal emoticon icon becomes VISIBLE (0), and the checked one becomes INVISIBLE
    // (4).
    activity.more.setVisibility(8);
    activity.iv_emoticons_normal.setVisibility(0);
    activity.iv_emoticons_checked.setVisibility(4);
    activity.expressionContainer.setVisibility(8);
    activity.btnContainer.setVisibility(8);
  }
}
