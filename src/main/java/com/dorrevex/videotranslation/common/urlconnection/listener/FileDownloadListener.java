/*
 * Abstract download callback that reports progress, success and failure. cancel() only sets the
 * public cancel flag, which nothing here reads.
 */
package com.dorrevex.videotranslation.common.urlconnection.listener;

public abstract class FileDownloadListener {

    public boolean cancel = false;

    public void cancel() {
        cancel = true;
    }

    /**
     * 加载中
     */
    public abstract void onLoading(long allByte, long loadByte);


    /**
     * 加载成功
     */
    public abstract void onSuccess(String path);

    /**
     * 加载失败
     */
    public abstract void onFailure(String msg);

}
