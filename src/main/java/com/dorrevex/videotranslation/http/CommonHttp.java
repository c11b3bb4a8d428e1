/*
 * Lazily created singleton that wraps app-level requests through HttpUtils and unwraps each
 * HttpResult before handing it to a caller-supplied HttpCallBack. getAppData fetches one
 * AppDataBean. selectPorst fetches an AdvertBean list for an ad id and repackages it with the
 * response's adType. protocolGet makes no request and only opens WebViewsActivity on one of two
 * agreement pages. Failure messages reach onFailure unchanged.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.AppDataBean;
import com.dorrevex.videotranslation.db.bean.SelectPorstBean;
import com.dorrevex.videotranslation.ui.web.WebViewsActivity;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 描述 ：App接口封装
 */
public class CommonHttp {

    private static CommonHttp http;

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static CommonHttp get() {
        if (http == null) {
            http = new CommonHttp();
        }
        return http;
    }


    /**
     * 关于我们
     */
    public void getAppData(HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        // The parameter map is empty, and the TypeToken makes the parser read data as AppDataBean;
        // the call's Disposable is not returned, so callers cannot cancel this request.
        HttpUtils.get().toSubscribe("/sys_aboutus/get", map, new TypeToken<HttpResult<AppDataBean>>() {
        }.getType(), new RetrofitListener<HttpResult<AppDataBean>>() {
            @Override
            public void onSuccess(HttpResult<AppDataBean> bean) {

                httpCallBack.onSuccess(bean.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
    }

    /**
     * 查询Port
     */
    public Disposable selectPorst(int id, HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();

        // The id goes into the path, not the map, so the map stays empty; for example, id 3
        // requests /api/ad/3. The Disposable is returned so the caller can cancel.
        return HttpUtils.get().toSubscribe("/api/ad/" + id, HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<List<AdvertBean>>>() {
        }.getType(), new RetrofitListener<HttpResult<List<AdvertBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<AdvertBean>> bean) {
                SelectPorstBean ls = new SelectPorstBean();
                // adType is read from the response's param part and the list from data, so the
                // callback receives both in one SelectPorstBean.
                ls.adType = bean.getParam().adType;
                ls.porstList = bean.getData();
                httpCallBack.onSuccess(ls);
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
    }


    /**
     * 协议
     */
    public void protocolGet(String type, Activity activity) {
        // Only the exact string "1" opens the user agreement; any other value, null included,
        // opens the privacy page. The extra sent is "0" for the user page and "1" for privacy, the
        // reverse of the input code.
        if ("1".equals(type)) {
            Intent intent = new Intent(activity, WebViewsActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("type", "0");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, WebViewsActivity.class);
            intent.putExtra("title", "隐私协议");
            intent.putExtra("type", "1");
            activity.startActivity(intent);
        }
    }


}
