/*
 * Shared constants for the URL-connection HTTP code: charset, method names, 10-second timeouts,
 * and the message codes that DownloadHttp's handler switches on.
 */
package com.dorrevex.videotranslation.common.urlconnection.config;

public class Config {

    public static final String CHAR_SET = "UTF-8";//字符

    public static final String GET = "GET";

    public static final String POST = "POST";

    public static final String HEAD = "HEAD";

    public static final int READTIMEOUT = 1000 * 10;//读取超时

    public static final int CONNECTTIMEOUT = 1000 * 10;//响应超时

    /**
     * The codes 1 to 8 are distinct, so one Handler can tell request, upload and download events
     * apart; DownloadHttp posts 6, 7 and 8.
     */
    public static final int HTTP_SUCCESS = 1;

    public static final int HTTP_FAIL = 2;

    public static final int HTTP_FILE_LOADING = 3;//文件上传进度

    public static final int HTTP_FILE_SUCCESS = 4;//文件上传成功

    public static final int HTTP_FILE_FAIL = 5;//文件上传失败

    public static final int HTTP_FILE_DOWNLOAD_LOADING = 6;//文件下载进度

    public static final int HTTP_FILE_DOWNLOAD_SUCCESS = 7;//文件下载成功

    public static final int HTTP_FILE_DOWNLOAD_FAIL = 8;//文件下载失败

}
