/*
 * Download callbacks for success, failure and byte progress, plus a public cancel flag that
 * cancel() raises.
 */
package com.dorrevex.videotranslation.common.listener;

public abstract class FileDownloadListener {

    public boolean cancel = false;

    public abstract void onSuccess(String url);

    public abstract void onFailure(String msg);

    public abstract void onLoading(long total, long current);

    public void cancel() {
        cancel = true;
    }
}
