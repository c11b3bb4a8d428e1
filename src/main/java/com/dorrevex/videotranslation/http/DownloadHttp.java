/*
 * Lazily created singleton that downloads remote files into local folders with the FileDownloader
 * library and relays progress, success and failure to the app's own FileDownloadListener.
 * downloadFile and downloadFile2 make sure the folder exists, name the file by the MD5 of its URL
 * plus the URL's file type, and delegate to the four-argument downloadFile. If the file is already
 * there, that method reports it at once. Otherwise it starts a task, and on the first error it
 * starts one forced re-download before reporting failure. getFilePath only computes names and
 * never downloads.
 */
package com.dorrevex.videotranslation.http;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.db.bean.PathInfo;

import java.io.File;

public class DownloadHttp {

    private static  DownloadHttp http;


    /**
     * Creates the instance on first use and reuses it afterwards.
     */
    public static  DownloadHttp get(){
        if(http == null){
            http = new DownloadHttp();
        }
        return http;
    }



    /**
     * Returns null for a null or empty URL. Otherwise it makes sure DOWNLOAD_PATH exists and
     * derives names without touching any file. For example, a URL ending in /media/clip.mp4 gives
     * fileName clip.mp4.
     */
    public PathInfo getFilePath(String url){
        if(StringUtils.isNotEmpty(url)) {
            PathInfo bean = new PathInfo();
            File file = new File(ContentValue.DOWNLOAD_PATH);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            bean.filePath = ContentValue.DOWNLOAD_PATH;
            // With no slash in the URL, lastIndexOf returns -1, so the start index is 0 and the
            // whole URL becomes fileName.
            bean.fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            // The url field receives the local full path, folder and name joined with
            // File.separator, not the remote address.
            bean.url = bean.filePath + File.separator + bean.fileName;
            return bean;
        }
        return null;
    }



    /**
     * 下载文件
     * @param url  文件地址
     */
    public int downloadFile(String url, FileDownloadListener listener) {
        File file = new File(ContentValue.DOWNLOAD_PATH);

        // Creates the folder and any missing parents only when the path is not already a
        // directory.
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        // The name depends only on the URL, so a repeat request for the same URL finds the file
        // and skips the network. The folder and name are joined without a separator, so
        // DOWNLOAD_PATH has to end with one for the file to land inside it.
        return downloadFile(false,url, ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(url)+"."+StringUtils.getFileType(url),listener);
    }

    public int downloadFile2(String url, String path, FileDownloadListener listener) {
        File file = new File(path);

        if (!file.isDirectory()) {
            file.mkdirs();
        }

        // Uses the same URL-based naming in the caller's folder, and path is likewise joined to
        // the name with no separator.
        return downloadFile(false,url, path + MD5.GetMD5Code(url)+"."+StringUtils.getFileType(url),listener);
    }

    /**
     * Returns 0 when the file already exists, otherwise the id returned by the task's start().
     * forceReDonload is false on the first attempt and true only on the retry made from error().
     */
    public int downloadFile(boolean forceReDonload, String url, String path, FileDownloadListener listener){
        Log.e("downloadFile","下载文件"+url);
        File file = new File(path);
        // Any existing file at this path counts as done. The listener is called synchronously on
        // the caller's thread before any task is created.
        if(file.exists()){
            Log.e("downloadFile","文件存在"+file.getPath());
            listener.onSuccess(file.getPath());
            return 0;
        }
        return  FileDownloader.getImpl().create(url)
                .setPath(path)
                .setForceReDownload(forceReDonload)
                .setListener(new com.liulishuo.filedownloader.FileDownloadListener(){
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Only byte progress is forwarded; the pending, connected, blockComplete,
                        // retry, paused and warn callbacks do nothing.
                        listener.onLoading(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.e("downloadFile","文件下载成功"+task.getPath());
                        listener.onSuccess(task.getPath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("downloadFile","文件下载失败"+task.getPath());
                        // The first failure starts exactly one retry with forced re-download. Only
                        // a failure on that retry reaches onFailure, and the retry's task id is
                        // not returned to anyone.
                        if(forceReDonload){
                            listener.onFailure(e.getMessage());
                        }else {
                            DownloadHttp.this.downloadFile(true, url, path, listener);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }


}
