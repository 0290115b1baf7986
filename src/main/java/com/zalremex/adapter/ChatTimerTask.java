/*
 * Timer task tied to one chat row: when the timer fires, it wraps itself in a SendStatusRunnable
 * and posts that to the adapter's activity.
 */
package com.zalremex.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ChatTimerTask extends TimerTask {

    final ChatAdapter adapter;

    final ChatAdapter.MessageViewHolder holder;

    final EMMessage message;

    final Timer timer;

    ChatTimerTask(ChatAdapter chatAdapter, ChatAdapter.MessageViewHolder holder,
            EMMessage message, Timer timer) {
        this.adapter = chatAdapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's own thread, so the work that reads the holder and
        // message is handed to the UI thread instead.
        adapter.activity.runOnUiThread(new SendStatusRunnable(this));
    }
}
