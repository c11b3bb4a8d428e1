package com.dorrevex.videotranslation.common.frame.common;

import android.graphics.Bitmap;

import java.io.File;

public class BitmapUtils {

    /**
     * Saves the bitmap as PNG at path, creating its folder; a null bitmap writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        FileUtils.writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.PNG);
    }
}
