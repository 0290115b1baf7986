/*
 * Started service that, on each start, logs the phone and password stored by UserUtils in to
 * EMChatManager and stops itself when either onSuccess or onError comes back, logging the outcome
 * under the tag huanxin; it cannot be bound.
 */
package com.zalremex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalremex.utils.UserUtils;

/**
 * Signs the saved user in to the chat service with the hashed credentials the login saved.
 */
public class LoginHuanXinService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EMChatManager.getInstance().login(UserUtils.getUserPhone(), UserUtils.getUserPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("huanxin", "login success");
                stopSelf();
            }

            @Override
            public void onError(int code, String message) {
                Log.i("huanxin", "login failed: " + message);
                stopSelf();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Not sticky: if the process is killed before the login answers, the system does not
        // restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
