/*
 * Share callbacks with no-op defaults, so subclasses override only the events they need: share,
 * double click, complete, error and cancel.
 */
package com.dorrevex.videotranslation.common.listener;

public abstract class ShareInterFace {

    /**
     * 分享
     */
    public void share() {
    }

    /**
     * 点击2次
     */
    public void onRedComplete() {
    }

    /**
     * 成功
     */
    public void onComplete() {
    }

    /**
     * 失败
     */
    public void onError() {
    }

    /**
     * 取消
     */
    public void onCancel() {
    }
}
