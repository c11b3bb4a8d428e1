package com.dorrevex.videotranslation.common.oss;

/**
 * Progress and result of an AliOSS upload. The failure's exception may be null.
 */
public interface FileUploadObserver {

    void onProgress(int percent);

    void onUpLoadSuccess(String objectKey);

    void onUpLoadFail(Exception e);
}
