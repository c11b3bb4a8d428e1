/*
 * Fetches the current user's profile and mirrors it into local storage, and loads the community
 * list with click and exposure tracking. getUserInfo does these steps in order: writes the user id
 * to prefs, inserts or updates the user row through PhoneApplication's DaoSession, replaces the
 * application's cached UserEntity, posts a MainEvent on EventBus, then records or clears the
 * disable details in prefs. The community methods return their Disposable so callers can cancel
 * them.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.ParadiseBean;
import com.dorrevex.videotranslation.db.entity.DisableVoBean;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.db.eventbus.MainEvent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeHttp {

    private static MeHttp http;

    public static MeHttp get() {
        if (http == null) {
            http = new MeHttp();
        }
        return http;
    }


    // 获取用户信息
    public void getUserInfo() {
        // Passing no activity means a successful fetch always clears the disable info.
        getUserInfo(null);
    }

    // 获取用户信息
    public void getUserInfo(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.get().toSubscribe("/api/appUser", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<UserEntity>>() {
                }.getType(), new RetrofitListener<HttpResult<UserEntity>>() {
                    @Override
                    public void onSuccess(HttpResult<UserEntity> t) {

                        // The server id is stored as uid before the local entity is touched.
                        ValueUtils.setPrefsLong("uid", t.getData().getId());

                        UserEntity data = t.getData();
                        // With no current user, the server id doubles as userId and the row is
                        // inserted.
                        if (PhoneApplication.getInstance().getUserEntity() == null) {
                            data.setUserId(data.getId());
                            PhoneApplication.getInstance().getDaoSession().insert(data);
                        } else {
                            // Otherwise the local row's id is kept as the primary key so the
                            // update hits the existing row; for example, server id 123 and local
                            // id 1 give userId 123 and id 1. accountType, wxAccount and zfbAccount
                            // are copied from the local entity, replacing the server's values.
                            UserEntity userEntity = PhoneApplication.getInstance().getUserEntity();
                            data.setUserId(t.getData().getId());
                            data.setId(userEntity.getId());
                            data.setAccountType(userEntity.getAccountType());
                            data.setWxAccount(userEntity.getWxAccount());
                            data.setZfbAccount(userEntity.getZfbAccount());
                            PhoneApplication.getInstance().getDaoSession().update(data);
                        }
                        // The cached entity is replaced, and MainEvent code 1 is posted after the
                        // database write, so the event follows the stored update.
                        PhoneApplication.getInstance().setUserEntity(data);
                        EventBus.getDefault().post(new MainEvent<String>(1, ""));
                        // Disable details are saved as JSON only when an activity was given and
                        // isDisable is 1; every other case sets the DisableVoBean pref to an empty
                        // string.
                        if (activity != null && t.getData().getIsDisable() == 1) {
                            DisableVoBean disableVoBean = new DisableVoBean();
                            disableVoBean.setDisableDay(t.getData().getDisableDay());
                            disableVoBean.setDisableReason(t.getData().getDisableReason());
                            disableVoBean.setDisableUnsealTime(t.getData().getDisableUnsealTime());
                            ValueUtils.setPrefsJson("DisableVoBean", disableVoBean);
                        } else {
                            ValueUtils.setPrefsString("DisableVoBean", "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );


    }

    // 获取天堂列表
    public Disposable selectParadiseList(HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();

      // Returns the Disposable so the caller can cancel; the data and the failure text pass
      // straight through.
      return  HttpUtils.get().toSubscribe("/api/community", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<ParadiseBean>>() {
                }.getType(), new RetrofitListener<HttpResult<ParadiseBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ParadiseBean> t) {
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
     * 天堂埋点接口-点击
     */
    public Disposable addParadiseCensus(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

      // Click tracking for one id; the outcome is ignored.
      return  HttpUtils.get().toSubscribeJson("/api/community/click", HttpUtils.HttpMethod.POST, map, new TypeToken<HttpResult>() {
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
     * 天堂埋点接口-曝光
     */
    public Disposable addParadiseExposure(String s) {
        Map<String, Object> map = new HashMap<>();
        // The ids string is sent as given under a single key.
        map.put("ids", s);

     return   HttpUtils.get().toSubscribeJson("/api/community/exposure", HttpUtils.HttpMethod.POST, map, new TypeToken<HttpResult>() {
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

}
