/*
 * Background task that asks the chat SDK to fetch a voice message for the listener, then tells the
 * listener's adapter to redraw.
 */
package com.zalremex.interfaces;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {

    final VoicePlayClickListener listener;

    FetchMessageTask(VoicePlayClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return fetchMessage(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        refreshAdapter(aVoid);
    }

    protected Void fetchMessage(Void... params) {
        // 需要去环信服务器拉取voice文件

        EMChatManager.getInstance().asyncFetchMessage(listener.message);
        return null;
    }

    protected void refreshAdapter(Void aVoid) {
        // refreshAdapter is called from onPostExecute, so the adapter is notified on the main
        // thread.
        super.onPostExecute(aVoid);
        listener.adapter.notifyDataSetChanged();
    }
}
