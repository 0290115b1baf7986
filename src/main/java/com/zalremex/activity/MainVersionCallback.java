/*
 * Receives the version check result for MainActivity. A version_code of 0 clears the new-version
 * flag. Any other value sets the flag and shows the update dialog with the download URL, the app
 * URL and the prompt.
 */
package com.zalremex.activity;

import com.zalremex.task.CheckVersionTask;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.UserUtils;

class MainVersionCallback implements CheckVersionTask.VersionCallback {
    final MainActivity activity;

    MainVersionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onVersionChecked(int version_code, String download_url, String app_url, String update_prompt) {
        // Only exactly 0 means no update; a negative code also shows the dialog.
        if (version_code == 0) {
            UserUtils.setHasNewVersion(false);
        } else {
            UserUtils.setHasNewVersion(true);
            //展示更新dialog
            DialogUtils.showUpdateDialog(activity, download_url, app_url, update_prompt);
        }
    }
}
