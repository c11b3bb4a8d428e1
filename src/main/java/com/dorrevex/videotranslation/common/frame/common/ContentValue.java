/*
 * Holds app-wide constants: storage directory paths built once when the class loads, from the
 * app's external files directory and from shared external storage, plus key strings, a broadcast
 * action name and credential strings.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.os.Environment;

import com.dorrevex.videotranslation.PhoneApplication;

import java.io.File;

public class ContentValue {

    /**
     * Evaluated on first use of the class, so PhoneApplication.getInstance() must already return
     * the running application; each PATH-based folder ends with a separator so file names can be
     * appended directly.
     */
    public static final String PATH = PhoneApplication.getInstance().getExternalFilesDir("").toString()+ File.separator;
    /**
     * DOWNLOAD_PATH and VIDEO_PATH sit under this shared-storage root, while the temp, image and
     * item folders stay under PATH.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().toString()+ File.separator+"videotranslation"+File.separator;

    public static final String IMAGE_PATH = PATH + "images" + File.separator;
    public static final String VIDEO_ITEM_PATH = PATH + "video_item" + File.separator;

    public static final String DOWNLOAD_PATH = SDPATH + "download" + File.separator;
    public static final String VIDEO_PATH = SDPATH + "video" + File.separator;
    public static final String DOWNLOAD_PATH_TEM = PATH + "tem" + File.separator;

    /**
     * Unlike the other directories, LOG_PATH has no trailing separator.
     */
    public static final String LOG_PATH = PATH+"log";



    public static final String IsLogin = "IsLogin";
    public static final String startFigure = "startFigure";
    public static final String startFigureTime = "startFigureTime";

    public static final String TOKEN = "token";
    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String projectid = "44";

    public static final String MAIN_BROADCAST = "com.dorrevex.videotranslation.ui.main.MainActivity.MainBroadcast";

    public static final String IS_SPEAKON = "is_speakon";
    public static final String KEYBOARD_HIGHT = "keyboard_heght";

    public static final String ZFBAppId = "YOUR_ZFB_APP_ID";
    public static final String WXAppId = "YOUR_WX_APP_ID";
    public static final String WXAppKey = "YOUR_WX_APP_KEY";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_Key = "YOUR_QQ_APP_KEY";

    public static final String auth_secret = "YOUR_AUTH_SECRET";

}
