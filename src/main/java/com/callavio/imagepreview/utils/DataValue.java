/*
 * Builds directory path strings under the app's external files directory: a root NysFile folder
 * and its download and images subfolders. Each path ends with a separator so that a file name can
 * be appended directly, and no directory is created here.
 */
package com.callavio.imagepreview.utils;

import android.content.Context;

import java.io.File;

public class DataValue {
    /**
     * 获取存储文件的根目录
     *
     * @param context 上下文对象
     * @return 返回路径
     */
    public static String getDiskCacheDir(Context context) {
        return context.getExternalFilesDir("").toString() + File.separator + "NysFile" + File.separator;
    }

    public static String getDownloadPath(Context context) {
        return getDiskCacheDir(context) + "download" + File.separator;
    }

    /**
     * 图片文件的存储路径
     *
     * @param context 上下文对象
     * @return 返回路径
     */
    public static String getImagesPath(Context context) {
        return getDiskCacheDir(context) + "images" + File.separator;
    }
}
