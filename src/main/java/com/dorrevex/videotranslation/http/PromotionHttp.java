/*
 * Wraps the promotion-centre endpoints of the server, one call each. Every method builds a
 * parameter map and a Gson TypeToken for the expected HttpResult payload, then hands both to the
 * shared HttpUtils instance, which returns an RxJava Disposable. Results come back through a
 * RetrofitListener: its success path unwraps HttpResult.getData() and its failure path forwards
 * the message, both to the caller's HttpCallBack. The class holds no state besides its lazily made
 * single instance, so calls are independent and may run in any order.
 */
package com.dorrevex.videotranslation.http;

import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.GET;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.IncomeDetailsBean;
import com.dorrevex.videotranslation.db.bean.RevenueRecordBean;
import com.dorrevex.videotranslation.db.bean.TuiGuangUserBean;
import com.dorrevex.videotranslation.db.bean.TuiGuangXxBean;
import com.dorrevex.videotranslation.db.bean.WithdrawalRecordBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionHttp {

    /**
     * Single shared instance, created on the first call to get().
     */
    private static PromotionHttp http;

    /**
     * Returns the shared instance, creating it while still null; later calls reuse the same
     * object.
     */
    public static PromotionHttp get(){
        if (http==null){
            http=new PromotionHttp();
        }
        return http;
    }

    /**
     * 推广中心首页详情
     */
    public Disposable promotion(HttpCallBack httpCallBack){
        // Empty map, because this endpoint takes no query values but the call signature still
        // needs a map.
        Map<String,Object> map=new HashMap<>();

        // The anonymous TypeToken subclass keeps the full generic type
        // HttpResult<IncomeDetailsBean>, which a plain class literal would erase, so Gson can
        // build the inner bean.
        Type type=new TypeToken<HttpResult<IncomeDetailsBean>>(){}.getType();
        // The Disposable goes back to the caller so it can dispose of the pending request, for
        // example when its screen closes.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion", GET, map, type, new RetrofitListener<HttpResult<IncomeDetailsBean>>() {
            @Override
            public void onSuccess(HttpResult<IncomeDetailsBean> data) {
                // Only the payload is passed on; the HttpResult wrapper itself does not reach the
                // caller.
                httpCallBack.onSuccess(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                // Failures reach the caller only as the message string from the listener.
                httpCallBack.onFailure(msg);
            }
        });
        return disposable;
    }

    /**
     * 累计推广收益
     */
    public Disposable promotionIncome(int level, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        // level is sent as an int query value, and the response is read as a TuiGuangXxBean rather
        // than the IncomeDetailsBean of the other summary calls.
        map.put("level",level);

        Type type=new TypeToken<HttpResult<TuiGuangXxBean>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion/income", GET, map, type, new RetrofitListener<HttpResult<TuiGuangXxBean>>() {
            @Override
            public void onSuccess(HttpResult<TuiGuangXxBean> data) {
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
     * 推广基础信息
     */
    public Disposable promotionBase(HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult<IncomeDetailsBean>>(){}.getType();
        // Same request shape and result type as promotion(), only against the /api/promotion/base
        // path.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion/base", GET, map, type, new RetrofitListener<HttpResult<IncomeDetailsBean>>() {
            @Override
            public void onSuccess(HttpResult<IncomeDetailsBean> data) {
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
     * 提现申请
     */
    public Disposable withdrawalApplication(int accountId, String money, String way, Activity context, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        // The amount is sent as given, unparsed, under the key cashOutMoney.
        map.put("cashOutMoney",money);

        Type type=new TypeToken<HttpResult<IncomeDetailsBean>>(){}.getType();
        // Uses the JSON variant of the subscribe call with the Activity passed along, against a
        // path without the /api prefix used by the other calls in this class.
        Disposable disposable= HttpUtils.get().toSubscribeJson("/withdrawalApplication", GET, map, context,type, new RetrofitListener<HttpResult<IncomeDetailsBean>>() {
            @Override
            public void onSuccess(HttpResult<IncomeDetailsBean> data) {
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
     * 查询绑定的支付宝用户信息
     */
    public Disposable selectAiliPayUserInfo(String accountId, Activity context, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        // The payload is read as a plain string-to-string map instead of a bean, so callers look
        // values up by key.
        Type type=new TypeToken<HttpResult<Map<String,String>>>(){}.getType();
        // accountId is concatenated into the path, so it must already be a valid path segment; the
        // empty map adds no query values.
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion/ali/bind/"+accountId, GET, map, context,type, new RetrofitListener<HttpResult<Map<String,String>>>() {
            @Override
            public void onSuccess(HttpResult<Map<String,String>> data) {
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
     * 邀请列表
     */
    public Disposable promotionInvite(int level, int type, int pageSize, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        map.put("level",level);
        // The argument named type is the page index and is sent as pageNum; pageSize sets how many
        // rows one page holds.
        map.put("pageNum",type);
        map.put("pageSize",pageSize);

        // Named type1 because the int parameter already uses the name type.
        Type type1=new TypeToken<HttpResult<List<TuiGuangUserBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion/invite", GET, map, type1, new RetrofitListener<HttpResult<List<TuiGuangUserBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<TuiGuangUserBean>> data) {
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
     * 提现记录
     */
    public Disposable promotionCashOut( int type,int pageSize, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        // As in promotionInvite, the type argument carries the page number.
        map.put("pageNum",type);
        map.put("pageSize",pageSize);

        Type type1=new TypeToken<HttpResult<List<WithdrawalRecordBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion/cashOut", GET, map, type1, new RetrofitListener<HttpResult<List<WithdrawalRecordBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<WithdrawalRecordBean>> data) {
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
     * 收益列表
     */
    public Disposable promotionIncomeList( int type,int pageSize, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        map.put("pageNum",type);
        map.put("pageSize",pageSize);

        // Paged like promotionCashOut, but the rows are RevenueRecordBean entries from the income
        // list path.
        Type type1=new TypeToken<HttpResult<List<RevenueRecordBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/promotion/income/list", GET, map, type1, new RetrofitListener<HttpResult<List<RevenueRecordBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<RevenueRecordBean>> data) {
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
