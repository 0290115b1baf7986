/*
 * Installs the app package once its download finishes. onReceive looks the completed download up
 * by id, pulls its local_uri column, resolves that to a filesystem path through getFilePath, and
 * starts an install intent. It does this only when the id matches the one stored by UserUtils.
 */
package com.zalremex.receive;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalremex.utils.UserUtils;

import java.io.File;

public class APKDownLoadReceiver extends BroadcastReceiver {

    private DownloadManager downloadManager;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);

            int colnum = cursor.getColumnCount();
            String uri = null;
            // Every column of every matching row is scanned; the last local_uri seen wins, and uri
            // stays null when the query returns no rows.
            while (cursor.moveToNext()) {
                for (int j = 0; j < colnum; j++) {
                    String columnName = cursor.getColumnName(j);
                    String value = cursor.getString(j);
                    if (columnName.equals("local_uri")) {
                        uri = value;
                    }
                }
            }
            cursor.close();

            // A failed download leaves no local file, so there is nothing to install.
            if (downloadId == UserUtils.getApkDownloadId() && uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);

                String filePath = getFilePath(context, Uri.parse(uri));
                if (filePath == null) {
                    return;
                }

                install.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                // A receiver's context is not an activity, so the new-task flag is needed to start
                // one from here.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(install);
            }

        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

        }
    }

    /**
     * Maps a content URI to the path in its MediaStore DATA column, or a file URI to its absolute
     * path; any other scheme yields null, which makes onReceive skip the install.
     */
    public static String getFilePath(Context context, Uri uri) {

        String path = null;

        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA}; // 要查找的数据类型：文件路径
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            // Only the first row of the result is read.
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
        } else if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            path = file.getAbsolutePath();
        }

        return path;
    }
}
