/*
 * Video cut callback: result path on success, message on failure, integer status while loading.
 */
package com.dorrevex.videotranslation.common.listener;

public abstract class VideoCutListener {
    public abstract void onSuccess(String path);

    public abstract void onFailure(String msg);

    /**
     * @param ignorable 状态
     */
    public abstract void onLoading(int ignorable);
}
