/*
 * Sends document requests to the backend through shared HTTP helpers and passes results back
 * through callbacks supplied by the caller. One instance, created lazily, serves all callers.
 * submitPDFToOther wraps a local file as a multipart upload and hands it to FileHttp. getDocument
 * queries by a docmind value through HttpUtils and unwraps the returned list.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileMutateHttp {
    private static FileMutateHttp http;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * nothing else assigns the field.
     */
    public static FileMutateHttp get() {
        if (http == null) {
            http = new FileMutateHttp();
        }
        return http;
    }


    /**
     * Despite its name, url is read as a local file path, and fromUrl is the upload endpoint given
     * to FileHttp. The returned Disposable comes from FileHttp, so the caller can cancel the
     * upload with it.
     */
    public Disposable submitPDFToOther(String fromUrl, String url, Activity activity, HttpCallBack httpCallBack) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(url);
        String key = "file";
        // The whole file becomes the body of a single part under the form field file, named after
        // the file itself. No extra text fields are sent, which is why the map stays empty.
        RequestBody imgbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), imgbody);
        parts.add(part);
        HashMap<String, RequestBody> map = new HashMap<>();
        return  FileHttp.get().uploadFile(fromUrl, parts, map, activity, new HttpCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> rsObject) {
                httpCallBack.onSuccess(rsObject);
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    public Disposable getDocument(String docmind, Activity activity, RetrofitListener httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("docmind", docmind);
        return HttpUtils.get().toSubscribe("FileMutate/getDocument", map, new TypeToken<HttpResult<List<String>>>() {
        }.getType(), new RetrofitListener<HttpResult<List<String>>>() {

            @Override
            public void onSuccess(HttpResult<List<String>> httpResult) {
                // Only the data list is forwarded and the rest of the result wrapper is dropped,
                // so a null data field reaches the caller as null.
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                httpCallBack.onFailure(code,message);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


}
