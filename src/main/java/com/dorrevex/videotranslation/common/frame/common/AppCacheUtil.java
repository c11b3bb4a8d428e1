/*
 * Measures and empties the app's cache folders: the internal one always, the external one only
 * while external storage reports it is mounted. Sizes are summed recursively and shown in
 * FileUtils' readable format, and clearing removes the contents but keeps both folders.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class AppCacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        // The external folder is skipped unless storage is mounted; getExternalCacheDir() can
        // still return null, which folderSize counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return FileUtils.ShowLongFileSzie(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Recurses into subfolders; a folder whose listFiles() returns null adds nothing.
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir != null) {
            FileUtils.allDelete(dir.getPath());
        }
    }
}
