package com.dorrevex.videotranslation.common.frame.retrofit.inface;

import com.dorrevex.videotranslation.common.listener.HttpCallBack;

/**
 * Request callback of HttpUtils: onSuccess(T) and onFailure(String) as in HttpCallBack, plus a
 * coded failure that HttpUtils calls after onFailure(String) on every failure.
 */
public abstract class RetrofitListener<T> extends HttpCallBack<T> {

    public void onFailure(int code, String msg) {
    }
}
