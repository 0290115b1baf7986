/*
 * Shows a short "saved" toast when the picture-sharing task reports that it has finished.
 */
package com.zalremex.activity;

import android.widget.Toast;

import com.zalremex.task.SharePictureTask;
import com.zalremex.utils.ToastUtil;

class WeChatGroupSaveCallback implements SharePictureTask.ShareCallback {
    final WeChatGoupActivity owner;

    WeChatGroupSaveCallback(WeChatGoupActivity activity) {
        owner = activity;
    }

    @Override
    public void onFinished() {
        ToastUtil.showToast("保存成功", Toast.LENGTH_SHORT);
    }
}
