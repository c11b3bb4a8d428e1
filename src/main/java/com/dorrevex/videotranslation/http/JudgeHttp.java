/*
 * Wraps backend calls for reports and their handling: personal report results, report details,
 * handling records, and recommended and paged document lists. Each builds its request and calls
 * HttpUtils with a Gson TypeToken of the expected HttpResult. It then forwards only the data or
 * the failure message to an HttpCallBack. Ids that belong in the URL are appended to the path,
 * while ids sent as parameters go into the params map. The recommended list also leaves its raw
 * JSON in preferences. The shared instance is created lazily on the first get().
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.DocumentBean;
import com.dorrevex.videotranslation.db.bean.JudgeBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JudgeHttp {
    private static JudgeHttp http;

    /**
     * Returns the single instance, creating it the first time it is requested.
     */
    public static JudgeHttp get() {
        if (http == null) {
            http = new JudgeHttp();
        }
        return http;
    }

    /*查询个人举报及处理结果*/
    public Disposable judgeReport(long parseLong, HttpCallBack httpCallBack) {
        HashMap map = new HashMap<>();
        return HttpUtils.get().toSubscribe("/api/judge/report/" + parseLong, HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<JudgeBean>>() {
        }.getType(), new RetrofitListener<HttpResult<JudgeBean>>() {

            @Override
            public void onSuccess(HttpResult<JudgeBean> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    /*根据举报单id获取举报详情*/
    public Disposable judgeByReportId(long reportId, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        return HttpUtils.get().toSubscribeJson("/api/judge/by/reportId", map, activity, new TypeToken<HttpResult<JudgeBean>>() {
        }.getType(), new RetrofitListener<HttpResult<JudgeBean>>() {

            @Override
            public void onSuccess(HttpResult<JudgeBean> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    //查询举报处理记录
    public Disposable judgeRecord(long reportId, HttpCallBack httpCallBack) {
        HashMap map = new HashMap<>();
        // The response is parsed as JudgeRecordListBean, the nested record type of JudgeBean, not
        // as a full JudgeBean.
        return HttpUtils.get().toSubscribe("/api/judge/record/" + reportId, HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<JudgeBean.JudgeRecordListBean>>() {
        }.getType(), new RetrofitListener<HttpResult<JudgeBean.JudgeRecordListBean>>() {

            @Override
            public void onSuccess(HttpResult<JudgeBean.JudgeRecordListBean> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    //推荐列表
    public Disposable judgeDocumentRecommend(HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        return HttpUtils.get().toSubscribe("/api/judge/document/recommend", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<DocumentBean>>() {
        }.getType(), new RetrofitListener<HttpResult<DocumentBean>>() {

            @Override
            public void onSuccess(HttpResult<DocumentBean> httpResult) {
                // Stores the raw response JSON under judgeDocumentRecommend before forwarding the
                // parsed data, so the preference is written even if the callback throws.
                ValueUtils.setPrefsString("judgeDocumentRecommend", httpResult.getJson());
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });

    }


    /*文献列表*/
    public void judgeDocument(int category, int pageNum, int pageSize, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // The Disposable from HttpUtils is not returned, so callers of this method have no handle
        // to cancel the request.
        HttpUtils.get().toSubscribe("/api/judge/document", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<List<DocumentBean.DocumentListBean>>>() {
        }.getType(), new RetrofitListener<HttpResult<List<DocumentBean.DocumentListBean>>>() {

            @Override
            public void onSuccess(HttpResult<List<DocumentBean.DocumentListBean>> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    /*根据举报单id获取举报详情*/
    public Disposable judgeByReportId(long reportId, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        return HttpUtils.get().toSubscribeJson("/api/judge/by/reportId", HttpUtils.HttpMethod.POST, map, new TypeToken<HttpResult<JudgeBean>>() {
        }.getType(), new RetrofitListener<HttpResult<JudgeBean>>() {

            @Override
            public void onSuccess(HttpResult<JudgeBean> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }
}
