/*
 * Fetches the home screen banner, the paged ad list, the splash ad list and a single app's details
 * from the /api/software endpoints. Each method builds a query map, a TypeToken for the HttpResult
 * payload and a RetrofitListener. That listener unwraps getData() for the caller's HttpCallBack or
 * forwards the failure message, and the Disposable from HttpUtils is returned. The instance is a
 * lazily created singleton with no other state.
 */
package com.dorrevex.videotranslation.http;

import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.GET;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.BannerBean;
import com.dorrevex.videotranslation.db.bean.SoftwareBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftwareHttp {

    private static SoftwareHttp http;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SoftwareHttp get(){
        if (http==null){
            http=new SoftwareHttp();
        }
        return http;
    }

    /**
     * 首页轮播图
     */
    public Disposable softwareBanner(HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult<List<BannerBean>>>(){}.getType();
        // The platform segment android is fixed in the path, and no query values are sent.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/software/banner/android", GET, map, type, new RetrofitListener<HttpResult<List<BannerBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<BannerBean>> data) {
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
     * 首页广告列表
     */
    public Disposable softwareBottom(int pageNum,int pageSize,HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        // pageNum and pageSize are sent as given and select which page of SoftwareBean entries
        // comes back.
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        Type type=new TypeToken<HttpResult<List<SoftwareBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/software/bottom/android", GET, map, type, new RetrofitListener<HttpResult<List<SoftwareBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<SoftwareBean>> data) {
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
     * 应用开屏广告
     */
    public Disposable softwareMid(HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult<List<SoftwareBean>>>(){}.getType();
        // The splash list uses the same SoftwareBean list type as the bottom list but takes no
        // paging.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/software/mid/android", GET, map, type, new RetrofitListener<HttpResult<List<SoftwareBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<SoftwareBean>> data) {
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
     * 获取应用详细信息
     */
    public Disposable softwareGet(int id, Activity context, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        // A single SoftwareBean rather than a list, since the id names one app.
        Type type=new TypeToken<HttpResult<SoftwareBean>>(){}.getType();
        // The int id is appended to the path, and this call uses the overload that also takes the
        // Activity.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/software/"+id, GET, map, context,type, new RetrofitListener<HttpResult<SoftwareBean>>() {
            @Override
            public void onSuccess(HttpResult<SoftwareBean> data) {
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
