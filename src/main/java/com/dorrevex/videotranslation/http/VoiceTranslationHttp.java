/*
 * Wraps the dubbing-related server calls behind one lazily created shared VoiceTranslationHttp
 * instance. The language and voice lookups save the JSON-serialized response in preferences under
 * "audioTranslationLanguage" and "audioTranslationVoice" before passing the data on, so the last
 * fetched lists stay readable from there. audioTranslation posts the source audio details and
 * sends coded failures to UIUtils.onFailure. Each method returns the Disposable from HttpUtils so
 * the caller can cancel it.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.TimbreBean;
import com.dorrevex.videotranslation.db.bean.TranslationLanguageBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceTranslationHttp {
    /**
     * Shared instance, created by the first get() call and reused by every later one.
     */
    private static VoiceTranslationHttp http = null;

    public static VoiceTranslationHttp get() {
        if (null == http) {
            http = new VoiceTranslationHttp();
        }
        return http;
    }

    /**
     * 配音源、目标语言
     */
    public Disposable audioTranslationLanguage(Activity activity, HttpCallBack httpCallBack) {
        HashMap<String, Object> mParamsArray = new HashMap<>();
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribeJson("/api/audio/translation/language",
                        HttpUtils.HttpMethod.GET,
                        mParamsArray,
                        activity,
                        new TypeToken<HttpResult<TranslationLanguageBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<TranslationLanguageBean>>() {
                            @Override
                            public void onSuccess(HttpResult<TranslationLanguageBean> request) {
                                // The cache is written before the callback runs, so a callback
                                // that reads this preference sees the new response. A null
                                // getData() is stored as Gson's "null" text.
                                ValueUtils.setPrefsString("audioTranslationLanguage", StringUtils.buildGson().toJson(request.getData()));
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
        return subscribe;
    }


    /**
     * 获取音色列表
     */
    public Disposable videoTranslationVoice(HttpCallBack httpCallBack) {
        HashMap<String, Object> mParamsArray = new HashMap<>();
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribeJson("/api/audio/translation/voice",
                        HttpUtils.HttpMethod.GET,
                        mParamsArray,
                        new TypeToken<HttpResult<List<TimbreBean>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<TimbreBean>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<TimbreBean>> request) {
                                // Uses the same write-then-notify order as the language lookup,
                                // caching the voice list under its own key.
                                ValueUtils.setPrefsString("audioTranslationVoice", StringUtils.buildGson().toJson(request.getData()));
                                httpCallBack.onSuccess(request.getData());

                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
        return subscribe;
    }

    /**
     * 音频翻译
     */
    public Disposable audioTranslation(String sourceLanguage, String targetLanguage, String sourceUrl,long sourceSecond, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("sourceLanguage", sourceLanguage);
        paramsArray.put("sourceSecond", sourceSecond);
        paramsArray.put("sourceUrl", sourceUrl);
        paramsArray.put("targetLanguage", targetLanguage);
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribeJson("/api/audio/translation",
                        HttpUtils.HttpMethod.POST,
                        paramsArray,
                        new TypeToken<HttpResult<List<TimbreBean>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<TimbreBean>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<TimbreBean>> request) {
                                httpCallBack.onSuccess(request.getData());
                            }
                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }

                            // Failures that carry a code go to UIUtils.onFailure with code,
                            // message, the constant 2, sourceSecond and activity, and httpCallBack
                            // is not told. Only the message-only failure above reaches
                            // httpCallBack, and HttpUtils decides which of the two is called.
                            @Override
                            public void onFailure(int code, String message) {
                                UIUtils.onFailure(code,message,2,sourceSecond,activity);
                            }
                        });
        return subscribe;
    }
}
