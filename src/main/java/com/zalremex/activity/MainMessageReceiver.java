/*
 * Routes each message broadcast for MainActivity. It looks the chat message up by its msgid extra.
 * Messages from the account piaoliu_bottle go to the bottle handler, single-chat messages call
 * onNewChatMessage, and all others are ignored.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

/**
 * 管理消息的广播接收者，用于接收所有消息和处理
 */
class MainMessageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainMessageReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The avatar-update action is skipped here; any other action is treated as a message
        // broadcast with a msgid extra.
        if (!action.equals("com.zalremex.update.user.avatar")) {
            String msgId = intent.getStringExtra("msgid");
            //通过消息id获取具体的消息体
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);

            // If the lookup gives null, the broadcast is dropped without any other effect.
            if (message != null) {
                Log.i("mesid===", message.getFrom() + "  " + message.getUserName());
                if (message.getFrom().equals("piaoliu_bottle")) {
                    // The attribute is read only for logging. If reading it throws, the stack
                    // trace is printed and routing still goes on.
                    try {
                        Log.i("piaoliu_bottle---", message.getStringAttribute("piaoliu_bottle"));
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    //漂流瓶的消息
                    if (activity.bottleHandler != null) {
                        activity.bottleHandler.onBottleMessage(message);
                    }
                } else {
                    if (message.getChatType() == EMMessage.ChatType.Chat) {//单聊信息
                        activity.onNewChatMessage();
                    }
                }
            }
        }
    }
}
