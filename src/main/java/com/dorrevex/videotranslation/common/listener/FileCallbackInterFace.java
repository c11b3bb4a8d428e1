package com.dorrevex.videotranslation.common.listener;

/**
 * Every callback has an empty default, so callers override only the success, fail or progress
 * forms they need.
 */
public abstract class FileCallbackInterFace {

    /**
     * Separate from progress(int); nothing in this class updates it.
     */
    public int progress;//进度

    /**
     * 请求成功
     */
    public void success(){}

    /**
     * 请求成功加返回值
     * @param url
     */
    public void success(String url){}

    /**
     * 请求成功加返回值
     * @param url
     * @param no
     */
    public void success(String url,String no){}

    /**
     * 请求失败
     */
    public void fail(){}

    /**
     * 请求失败
     * @param code
     * @param msg
     */
    public void fail(int code,String msg){}

    /**
     * 请求数据进度
     * @param data
     */
    public void progress(int data){}

    /**
     * 视频上传百分比
     * @param data
     */
    public void position(int data){}

}
