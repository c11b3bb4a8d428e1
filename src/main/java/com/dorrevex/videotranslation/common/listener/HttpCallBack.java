package com.dorrevex.videotranslation.common.listener;

/**
 * Only onSuccess and onFailure are required; onStart and both onLoading forms default to doing
 * nothing.
 */
public abstract class HttpCallBack<T> {

    public void onStart() {
    }

    /**
     * 文件下载进度
     *
     * @param total
     * @param current
     * @param speedBytePerSecond 下载速度 byte/s
     * @param isDownloading      是否下载中
     */
    public void onLoading(long total, long current, long speedBytePerSecond, boolean isDownloading) {

    }

    public void onLoading(int progress) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String error);

}
