/*
 * Loads rule texts and filing records from the /api/rule endpoints. agreement() returns one policy
 * to its caller and also stores the user and privacy policy values on the PhoneApplication
 * instance, so other code can read them after any successful agreement call. The two filing calls
 * just forward their payload. Each method returns the Disposable from HttpUtils so the caller can
 * dispose of the request.
 */
package com.dorrevex.videotranslation.http;

import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.GET;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AlgorithmFilingEntity;
import com.dorrevex.videotranslation.db.bean.ICPEntity;
import com.dorrevex.videotranslation.db.bean.RuleBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SettingHttp {

    private static SettingHttp http;

    public static SettingHttp get(){
        if (http==null){
            http=new SettingHttp();
        }
        return http;
    }

    /**
     * 用户协议
     */
    public Disposable agreement(String type, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);//规则类型：0、用户协议 2、Sdk协议 其他、隐私协议
        // The platformType value is fixed to android for every call.
        map.put("platformType","android");

        Type type1=new TypeToken<HttpResult<RuleBean>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/rule", GET, map, type1, new RetrofitListener<HttpResult<RuleBean>>() {
            @Override
            public void onSuccess(HttpResult<RuleBean> data) {
                RuleBean bean=data.getData();
                // Both values are cached on the application whatever type was asked for, so one
                // call of any type fills both fields.
                PhoneApplication.getInstance().userPolicyUrl=bean.userPolicy;
                PhoneApplication.getInstance().privacyPolicy=bean.privacyPolicy;
                // Picks one field for the caller from the requested type: "0" gives userPolicy,
                // "2" gives sdkPolicy, and any other value such as "1" gives privacyPolicy; type
                // must not be null since equals is called on it.
                if (type.equals("0")){
                    httpCallBack.onSuccess(bean.userPolicy);
                }else if (type.equals("2")){
                    httpCallBack.onSuccess(bean.sdkPolicy);
                }else {
                    httpCallBack.onSuccess(bean.privacyPolicy);
                }
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });
        return disposable;
    }

    /**
     * 算法备案信息
     */
    public Disposable algorithmFiling(HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult<AlgorithmFilingEntity>>(){}.getType();
        // Takes no parameters and forwards the AlgorithmFilingEntity payload unchanged.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/rule/algorithmFiling", GET, map, type, new RetrofitListener<HttpResult<AlgorithmFilingEntity>>() {
            @Override
            public void onSuccess(HttpResult<AlgorithmFilingEntity> data) {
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
     * ICP信息备案信息
     */
    public Disposable getIcp(HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult<ICPEntity>>(){}.getType();
        // Same shape as algorithmFiling, returning an ICPEntity.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/rule/icp", GET, map, type, new RetrofitListener<HttpResult<ICPEntity>>() {
            @Override
            public void onSuccess(HttpResult<ICPEntity> data) {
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
