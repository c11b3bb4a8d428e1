/*
 * Fetches and deletes the current user's video and audio translation records through the shared
 * HttpUtils instance. The two list calls are paged and take an optional status filter. The two
 * delete calls put the record id in the path and send DELETE. Every success forwards
 * HttpResult.getData() and every failure forwards the message to the caller's HttpCallBack, and
 * each method returns the request's Disposable.
 */
package com.dorrevex.videotranslation.http;

import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.DELETE;
import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.GET;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordHttp {

    private static RecordHttp http;

    /**
     * Lazily creates the single instance on first use; the class keeps no other state.
     */
    public static RecordHttp get(){
        if (http==null){
            http=new RecordHttp();
        }
        return http;
    }

    /**
     * 查询当前用户视频翻译记录
     */
    public Disposable videoTranslation(int status, int pageNum,int pageSize, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        // A negative status leaves the filter out, so the server gets only paging; e.g. status -1
        // with page 1 and size 10 sends just pageNum=1 and pageSize=10.
        if (status>=0){
            map.put("status",status);
        }
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        // Video records are parsed into a list of VideoTanslationRecordBean, one page per call.
        Type type=new TypeToken<HttpResult<List<VideoTanslationRecordBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/video/translation", GET, map, type, new RetrofitListener<HttpResult<List<VideoTanslationRecordBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<VideoTanslationRecordBean>> data) {
                httpCallBack.onSuccess(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
        return disposable;
    }

    /**
     * 查询当前用户音频翻译记录
     */
    public Disposable audioTranslation(int status,int pageNum,int pageSize,HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        if (status>=0){
            map.put("status",status);
        }
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        // Audio records reuse the video record bean, so both lists share one row type.
        Type type=new TypeToken<HttpResult<List<VideoTanslationRecordBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/audio/translation", GET, map, type, new RetrofitListener<HttpResult<List<VideoTanslationRecordBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<VideoTanslationRecordBean>> data) {
                httpCallBack.onSuccess(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
        return disposable;
    }

    /**
     * 删除视频翻译记录
     */
    public Disposable videoTranslationDelete(String id, Activity context, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        // A raw TypeToken with no type argument, so the result is not bound to a bean class and
        // the delete caller gets the untyped data field.
        Type type=new TypeToken<HttpResult>(){}.getType();
        // The id becomes the last path segment and the request uses DELETE, with the Activity
        // passed to the context-taking overload; the map stays empty.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/video/translation/"+id, DELETE, map, context,type, new RetrofitListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                httpCallBack.onSuccess(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
        return disposable;
    }

    /**
     * 删除音频翻译记录
     */
    public Disposable audioTranslationDelete(String id, Activity context, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult>(){}.getType();
        // Same as videoTranslationDelete, against the audio path.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/audio/translation/"+id, DELETE, map, context,type, new RetrofitListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                httpCallBack.onSuccess(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
        return disposable;
    }
}
