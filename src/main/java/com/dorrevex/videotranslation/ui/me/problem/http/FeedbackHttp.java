/*
 * Wraps the feedback endpoints in one shared object. Each method builds a parameter map, sends it
 * through HttpFeckBackUtils (GET for reads, JSON body for writes), and adapts the RetrofitListener
 * result to the caller's HttpCallBack. Reads pass the response's getData() to the caller. Writes
 * report an empty string on success. Most requests carry the current user id taken from the
 * PhoneApplication user entity. Device details, the install channel and the stored login type are
 * filled in here, so callers only supply user and content fields.
 */
package com.dorrevex.videotranslation.ui.me.problem.http;

import android.app.Activity;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.nirvana.tools.core.AppUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.model.FeedBackUserInfoModel;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackBean;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackInfoBean;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackTypeBean;
import com.dorrevex.videotranslation.ui.me.problem.entity.ProblemBean;
import com.dorrevex.videotranslation.ui.me.problem.retrofit.HttpFeckBackUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackHttp {

    /**
     * The single shared instance; this class keeps no other state, so one object serves every
     * caller.
     */
    private static FeedbackHttp http;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static FeedbackHttp get() {
        if (http == null) http = new FeedbackHttp();
        return http;
    }

    //问题列表
    public void problemList(HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        // The user entity is read at call time, so a logged-in user must already be set before any
        // of these requests is made.
        map.put("userId", PhoneApplication.getInstance().getUserEntity().getUserId());
        // The anonymous TypeToken keeps the full generic type, HttpResult of a list of
        // ProblemBean, so the response can be parsed into typed beans. onSuccess then hands only
        // the unwrapped data list to the caller.
        HttpFeckBackUtils.get().toSubscribeGet("/restApi/feedback/problemList", map,
                new TypeToken<HttpResult<List<ProblemBean>>>() {
                }.getType(), new RetrofitListener<HttpResult<List<ProblemBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ProblemBean>> result) {
                        httpCallBack.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    //反馈类型列表
    public void feedbackTypeList(HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PhoneApplication.getInstance().getUserEntity().getUserId());
        HttpFeckBackUtils.get().toSubscribeGet("/restApi/feedback/feedbackTypeList", map,
                new TypeToken<HttpResult<List<FeedbackTypeBean>>>() {
                }.getType(), new RetrofitListener<HttpResult<List<FeedbackTypeBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<FeedbackTypeBean>> result) {
                        httpCallBack.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    // 提交用户信息
    public void feedback(FeedBackUserInfoModel feedBackUserInfo, Activity activity, HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        map.put("appName", activity.getString(R.string.app_name));
        map.put("buyType", feedBackUserInfo.getBuyType());
        // Maps the stored login type to the code sent to the server. A stored 1 is sent as 2 and a
        // stored 2 as 3. Any other value, including the default 0 when nothing is stored, is sent
        // as 1.
        int loginType = ValueUtils.getPrefsInt("loginType", 0);
        if (loginType == 1)
            map.put("loginType",2);
        else if (loginType == 2)
            map.put("loginType",3);
        else
            map.put("loginType",1);

        map.put("memberEndTime", feedBackUserInfo.getMemberEndTime());
        map.put("memberStartTime", feedBackUserInfo.getMemberStartTime());
        map.put("orderNum", feedBackUserInfo.getOrderNum());
        map.put("payMoney", feedBackUserInfo.getPayMoney());
        map.put("payTime", feedBackUserInfo.getPayTime());
        // Only a pay way of 1 gets the first label; every other value, including 0, is sent as the
        // second label.
        map.put("payWay", feedBackUserInfo.getPayWay()==1?"支付宝":"微信");
        map.put("registrationDate",feedBackUserInfo.getMemberStartTime());  //注册时间
        // The source is the analytics channel read for this activity, so the caller's activity
        // must be a live context.
        map.put("sources", AnalyticsConfig.getChannel(activity));
        map.put("userId", PhoneApplication.getInstance().getUserEntity().getUserId());
        map.put("userName", feedBackUserInfo.getUserName());
        map.put("userType", feedBackUserInfo.getUserType());
        map.put("userUrl", feedBackUserInfo.getUserUrl());

        // The map is sent as a JSON body. The response body is parsed but never read, so success
        // is reported to the caller as an empty string.
        HttpFeckBackUtils.get().toSubscribeJson("/restApi/feedback", map, null, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        httpCallBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    //反馈/投诉
    public void feedbackAdd(long contentType, String contactWay, String content, List<String> urls, FeedBackUserInfoModel feedBackUserInfo, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same login-type mapping as feedback, for example a stored 2 is sent as 3 and a
        // missing value as 1.
        int loginType = ValueUtils.getPrefsInt("loginType", 0);
        if (loginType == 1)
            map.put("loginType",2);
        else if (loginType == 2)
            map.put("loginType",3);
        else
            map.put("loginType",1);

        map.put("userId", PhoneApplication.getInstance().getUserEntity().getUserId());
        map.put("userName", feedBackUserInfo.getUserName());
        map.put("userUrl", feedBackUserInfo.getUserUrl());
        map.put("contactWay", contactWay);
        map.put("content", content);
        map.put("contentType", contentType);
        // From here on, the fields describe the app and the device and are gathered here rather
        // than passed in by the caller.
        map.put("phoneAppVersion", PhoneApplication.getInstance().getVersionName());
        map.put("phoneModel", Build.MODEL);
        map.put("phoneName", AppUtils.getDeviceName());
        map.put("phoneNetwork", UIUtils.GetNetworkType(activity));
        // Built from the activity's display metrics as width "x" height in pixels, for example
        // 1080 and 2340 give "1080x2340".
        map.put("phoneResolution", activity.getResources().getDisplayMetrics().widthPixels + "x" + activity.getResources().getDisplayMetrics().heightPixels);
        map.put("phoneSystem", "android");
        // Sends the numeric SDK level, such as 33, not the release name.
        map.put("phoneSystemVersion", Build.VERSION.SDK_INT);
        // The url list is placed in the body as given, so an empty list sends an empty array.
        map.put("urls", urls);
        HttpFeckBackUtils.get().toSubscribeJson("/restApi/feedback/feedbackAdd", map, null, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        httpCallBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    //反馈数量
    public void feedbackRecordSize(HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PhoneApplication.getInstance().getUserEntity().getUserId());
        // The count arrives as a String in the data field and is passed on unconverted.
        HttpFeckBackUtils.get().toSubscribeGet("/restApi/feedback/feedbackRecordSize", map,
                new TypeToken<HttpResult<String>>() {
                }.getType(), new RetrofitListener<HttpResult<String>>() {
                    @Override
                    public void onSuccess(HttpResult<String> result) {
                        httpCallBack.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    //反馈/投诉列表
    public void feedbackList(HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PhoneApplication.getInstance().getUserEntity().getUserId());
        HttpFeckBackUtils.get().toSubscribeGet("/restApi/feedback/list", map,
                new TypeToken<HttpResult<List<FeedbackBean>>>() {
                }.getType(), new RetrofitListener<HttpResult<List<FeedbackBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<FeedbackBean>> result) {
                        httpCallBack.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    //反馈回复
    public void feedbackReply(long feedBackId,String content,List<String> name,HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        // A reply is keyed only by feedbackId; the user id is not sent with it. The list passed as
        // name goes out under "urls".
        map.put("feedbackId",feedBackId);
        map.put("content",content);
        map.put("urls", name);
        HttpFeckBackUtils.get().toSubscribeJson("/restApi/feedback/feedbackReply", map,null,
                new TypeToken<HttpResult<String>>() {
                }.getType(), new RetrofitListener<HttpResult<String>>() {
                    @Override
                    public void onSuccess(HttpResult<String> result) {
                        httpCallBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }

    //详情
    public void feedbackGetInfo(long feedBackId,HttpCallBack httpCallBack){
        Map<String, Object> map = new HashMap<>();
        map.put("feedbackId",feedBackId);
        // This GET uses an overload with an extra null argument, unlike the other reads. Its data
        // is a list of info beans for the single feedback id given.
        HttpFeckBackUtils.get().toSubscribeGet("/restApi/feedback/feedbackGetInfo", map,null,
                new TypeToken<HttpResult<List<FeedbackInfoBean>>>() {
                }.getType(), new RetrofitListener<HttpResult<List<FeedbackInfoBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<FeedbackInfoBean>> result) {
                        httpCallBack.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                });
    }
}
