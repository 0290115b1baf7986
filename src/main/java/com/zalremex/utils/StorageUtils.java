package com.zalremex.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Folders and file names on external storage.
 */
public class StorageUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageAvailable();
    }

    /** The app's picture folder, ending in "/". */
    public static String getImageDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalremex/images/";
        new File(dir).mkdirs();
        return dir;
    }

    public static String getSaveDirectory() {
        return getImageDir();
    }

    /** A file name (no extension) from the current time. */
    public static String createFileName() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String generateFileName() {
        return createFileName();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** A new empty file at path (replacing any old one), or null when it cannot be made. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                file.delete();
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }
}
