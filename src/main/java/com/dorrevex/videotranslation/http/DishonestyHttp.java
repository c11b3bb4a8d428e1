/*
 * Lazily created singleton that issues three dishonesty lookups through HttpUtils, each returning
 * a Disposable so the caller can cancel it. dishonestyByReportId sends reportId in a POST map
 * through toSubscribeJson. dishonestyReport and dishonestyRecord put the id in a GET path and pass
 * an empty map. Each one unwraps HttpResult's data for the HttpCallBack and passes failure
 * messages on unchanged.
 */
package com.dorrevex.videotranslation.http;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.DishonestyBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：App接口封装
 */
public class DishonestyHttp {

    private static DishonestyHttp http;

    /**
     * Creates the instance on first use and reuses it afterwards.
     */
    public static DishonestyHttp get() {
        if (http == null) {
            http = new DishonestyHttp();
        }
        return http;
    }

    /**
     * 查询所有失信
     *
     * @param reportId     举报id
     */
    public Disposable dishonestyByReportId(long reportId, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        // reportId is boxed to a Long and travels only in this map; nothing is added to the path,
        // unlike the two GET methods below.
        map.put("reportId", reportId);

        return HttpUtils.get().toSubscribeJson("/api/dishonesty/by/reportId", HttpUtils.HttpMethod.POST, map, new TypeToken<HttpResult<DishonestyBean>>() {
        }.getType(), new RetrofitListener<HttpResult<DishonestyBean>>() {
            @Override
            public void onSuccess(HttpResult<DishonestyBean> bean) {

                httpCallBack.onSuccess(bean.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
    }




    /**
     * 查询失信
     *
     * @param reportId     举报id
     */
    public Disposable dishonestyReport(long reportId, HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();

        // For example, reportId 42 becomes GET /api/dishonesty/report/42. The data parses into the
        // same DishonestyBean type as the POST lookup.
        return HttpUtils.get().toSubscribe("/api/dishonesty/report/" + reportId, HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<DishonestyBean>>() {
        }.getType(), new RetrofitListener<HttpResult<DishonestyBean>>() {
            @Override
            public void onSuccess(HttpResult<DishonestyBean> bean) {

                httpCallBack.onSuccess(bean.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
    }


    /**
     * 查询失信记录
     *
     * @param id     id
     */
    public Disposable dishonestyRecord(long id, HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();

        // The data here parses into the nested DishonestyRecordListBean, so the object the
        // callback receives differs in type from the other two lookups.
        return HttpUtils.get().toSubscribe("/api/dishonesty/record/" + id, HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<DishonestyBean.DishonestyRecordListBean>>() {
        }.getType(), new RetrofitListener<HttpResult<DishonestyBean.DishonestyRecordListBean>>() {
            @Override
            public void onSuccess(HttpResult<DishonestyBean.DishonestyRecordListBean> bean) {

                httpCallBack.onSuccess(bean.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
    }












}
