package com.dorrevex.videotranslation.common.frame.common;

import android.media.MediaScannerConnection;

import com.dorrevex.videotranslation.PhoneApplication;

public class ImageUtils {

    /**
     * Has the media scanner index a saved picture or video so the gallery shows it.
     */
    public static void addphoto(String path) {
        MediaScannerConnection.scanFile(PhoneApplication.getInstance(), new String[]{path}, null, null);
    }
}
