package com.dorrevex.videotranslation.common.frame.retrofit.inface;

import androidx.annotation.NonNull;

import com.dorrevex.videotranslation.common.listener.HttpCallBack;

/**
 * Request callback of HttpUtils: onSuccess(T) and onFailure(String) as in HttpCallBack, plus a
 * coded failure that HttpUtils calls after onFailure(String) on every failure. The result is
 * never null (a reply that does not parse is a failure).
 */
public abstract class RetrofitListener<T> extends HttpCallBack<T> {

    @Override
    public abstract void onSuccess(@NonNull T result);

    public void onFailure(int code, String msg) {
    }
}
