/*
 * Uploads feedback attachments. Single files go through HttpFeckBackUtils. A list is uploaded one
 * file at a time by recursion, writing each returned network path back into its FileEntity before
 * the next upload starts. A separate multipart upload goes through HttpUtils instead and returns
 * the raw response JSON.
 */
package com.dorrevex.videotranslation.ui.me.problem.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.model.FileEntity;
import com.dorrevex.videotranslation.ui.me.problem.retrofit.HttpFeckBackUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileHttp {
    /**
     * The single shared instance, created on the first call to get.
     */
    private static FileHttp http;

    public static FileHttp get() {
        if (http == null) http = new FileHttp();
        return http;
    }

    //上传单个文件
    public void uploadFile(String filePath, Activity activity, HttpCallBack httpCallBack) {
        // The raw HttpResult is passed through unchanged. The list upload below relies on
        // getData() being the file's network path string.
        HttpFeckBackUtils.get().uploadFile("/restApi/feedback/upload",
                filePath, activity,
                new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        httpCallBack.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }


    // 依次上传文件
    public void uploadFile(List<FileEntity> list, int position, Activity activity, HttpCallBack httpCallBack) {

        // Recursion ends once position reaches the list size. For example, with two files starting
        // at 0, it uploads index 0, then index 1, then calls onSuccess at position 2. An empty
        // list succeeds at once.
        if (position < list.size()) {
            // The activity is not passed to the single-file upload; null is sent in its place.
            uploadFile(list.get(position).getLocalpath(), null,new HttpCallBack<String>() {
                @Override
                public void onSuccess(String netPath) {
                    // The network path is stored on the entity itself, so after success the
                    // caller's list holds every file's net path.
                    list.get(position).setNetpath(netPath);
                    uploadFile(list, position + 1,activity, httpCallBack);
                }

                @Override
                public void onFailure(String msg) {
                    // The first failure stops the chain. Later files are not uploaded, and earlier
                    // entities keep the net paths already set.
                    httpCallBack.onFailure(msg);
                }
            });

        } else {
            // Success carries an empty string; results are read from the list entries.
            httpCallBack.onSuccess("");
        }
    }

    //另外一套http
    public void uploadFile2(String token, List<MultipartBody.Part> file, HashMap<String, RequestBody> fileName, Activity activity, HttpCallBack httpCallBack) {

        // Sends the prepared multipart parts and name bodies with the given token through the
        // general HttpUtils client.
        HttpUtils.get().uploadFile(token,file,fileName, activity,
                new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Forwards the response's getJson() rather than getData(), so callers
                        // parse the payload themselves.
                        httpCallBack.onSuccess(result.getJson());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

}
