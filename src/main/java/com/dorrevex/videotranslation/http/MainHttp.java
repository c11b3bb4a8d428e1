/*
 * Handles app-level server calls: promotion settings, the home-screen function list, checks and
 * usage records for paid functions, and user reports. Responses to the two settings lookups are
 * compared with raw JSON cached in prefs. Results reach the caller through an HttpCallBack or, in
 * the Activity variant of functionAvailable, through a confirm dialog whose confirm button calls
 * DialogDismissListener.dismiss and may open UpVipActivity. Methods that return the Disposable let
 * the caller cancel the request, for example when a screen closes.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AvailableBean;
import com.dorrevex.videotranslation.db.bean.MianBean;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MainHttp {

    private static MainHttp http;

    /**
     * Lazily creates one shared instance and returns it on every later call.
     */
    public static MainHttp get() {
        if (http == null) {
            http = new MainHttp();
        }
        return http;
    }


    /**
     *  获取推广设置接口
     */
        public Disposable selectPopularize(HttpCallBack httpCallBack) {
            HashMap<String, Object> map = new HashMap<>();

        // This overload takes no activity, and the Disposable is returned so the caller can cancel
        // the request.
        return HttpUtils.get().toSubscribe("/api/software/set/android", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {
                        // The callback fires only when the raw JSON differs from the copy cached
                        // under selectPopularize, and the cache is then replaced. An identical
                        // repeat response therefore produces no callback at all.
                        String prefsString = ValueUtils.getPrefsString("selectPopularize");
                        if (!prefsString.equals(t.getJson())) {
                            ValueUtils.setPrefsString("selectPopularize", t.getJson());
                            httpCallBack.onSuccess(t.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message){
                    }
                }
        );
    }

    /**
     * 获取主页显示的功能列表
     */
    public void selectAbilityList(HttpCallBack httpCallBack) {
        HashMap map = new HashMap<>();

        // The path ends with PhoneApplication's originate value, so the list fetched depends on
        // that field.
        HttpUtils.get().toSubscribe("/api/channel/" + PhoneApplication.getInstance().originate, HttpUtils.HttpMethod.GET, map,
                new TypeToken<HttpResult<MianBean>>() {
                }.getType(), new RetrofitListener<HttpResult<MianBean>>() {
                    @Override
                    public void onSuccess(HttpResult<MianBean> t) {
                        // Unlike selectPopularize, only the cache refresh depends on a change; the
                        // callback runs on every success.
                        String prefsString = ValueUtils.getPrefsString("selectAbilityList");
                        if (!prefsString.equals(t.getJson())) {
                            ValueUtils.setPrefsString("selectAbilityList", t.getJson());
                        }
                        httpCallBack.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }

    /**
     * 功能判断是否可用
     */
    public void functionAvailable(int functionId, long fileSecond, Activity activity, DialogDismissListener dialogDismissListener){
        Map<String, Object> map = new HashMap<>();
        map.put("functionId", functionId);
        map.put("fileSecond", fileSecond);

        HttpUtils.get().toSubscribeJson("/api/function/available", map, activity,
                new TypeToken<HttpResult<AvailableBean>>() {
                }.getType(), new RetrofitListener<HttpResult<AvailableBean>>() {
                    @Override
                    public void onSuccess(HttpResult<AvailableBean> t) {
                        AvailableBean availableBean = t.getData();
                        // Status 0 shows the server's msg; any other status shows the cost. For
                        // example, power 30 gives a red 30 inside the points text, then an HTML
                        // line break and the confirm question.
                        DialogUtils.createBottomConfirm(activity, "提示",
                                availableBean.status == 0 ? availableBean.msg :
                                        "本次将消耗 <font  color='#FF2F2F'>" + availableBean.power + "</font> 积分<br/>确定提交？"
                                , "取消", "确定",
                                new DialogOnClickListener() {
                                    @Override
                                    public void sure() {
                                        // Confirming with status 1 only dismisses. Any other
                                        // status, including 0, dismisses and then opens
                                        // UpVipActivity carrying functionId and fileSecond, so
                                        // that screen gets the same request values. Cancel does
                                        // nothing.
                                        if (availableBean.status == 1) {
                                            dialogDismissListener.dismiss();
                                        } else {
                                            // 跳转到VIP中心
                                            dialogDismissListener.dismiss();
                                            Intent intent = new Intent(activity, UpVipActivity.class);
                                            intent.putExtra("functionId", functionId);
                                            intent.putExtra("fileSecond", fileSecond);
                                            activity.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );
    }

    /**
     * 功能判断是否可用
     */
    public Disposable functionAvailable(int functionId, long fileSecond, HttpCallBack httpCallBack) {
        // Same request as the dialog variant, but the AvailableBean goes straight to the callback
        // with no dialog, and the returned Disposable lets the caller cancel.
        Map<String, Object> map = new HashMap<>();
        map.put("functionId", functionId);
        map.put("fileSecond", fileSecond);

       return HttpUtils.get().toSubscribeJson("/api/function/available", HttpUtils.HttpMethod.POST, map,
                new TypeToken<HttpResult<AvailableBean>>() {
                }.getType(), new RetrofitListener<HttpResult<AvailableBean>>() {
                    @Override
                    public void onSuccess(HttpResult<AvailableBean> t) {
                                httpCallBack.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }
        );
    }

    /**
     * 功能调用统计
     */

    public Disposable function(int functionId, long fileSecond){
        Map<String, Object> map = new HashMap<>();
        map.put("functionId", functionId);
        map.put("fileSecond", fileSecond);

        // Posts a usage record; both callbacks ignore the outcome.
        return HttpUtils.get().toSubscribeJson("/api/function", HttpUtils.HttpMethod.POST, map, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {

                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }
        );
    }

    /**
     * 举报
     */
    public Disposable report(String photo, String reportPopParameter, int parmId, HttpCallBack httpCallBack){

        // The photo string is sent as pics and the parameter id as reportTypeId; success reports
        // an empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("pics", photo);
        map.put("reason", reportPopParameter);
        map.put("reportTypeId", parmId);
        return HttpUtils.get().toSubscribeJson("/api/report", HttpUtils.HttpMethod.POST, map, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {
                        httpCallBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String message){
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }

}
