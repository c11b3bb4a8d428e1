/*
 * Wraps the server's translation endpoints as methods that each fill a parameter map, choose a
 * Gson TypeToken describing the expected HttpResult payload, and pass both to
 * HttpUtils.get().toSubscribeJson with a RetrofitListener. On success the listener unwraps
 * result.getData() and hands it to the caller's HttpCallBack, and on failure it forwards the
 * message string. The language and voice responses are also written to preferences as JSON built
 * by StringUtils.buildGson() before the callback runs. Every method returns the Disposable from
 * toSubscribeJson, which callers keep to cancel the request. Instances hold no per-request state
 * and are reached through get().
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.callavio.imagepreview.ui.entity.ExampleBean;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.ExtractBean;
import com.dorrevex.videotranslation.db.bean.TimbreBean;
import com.dorrevex.videotranslation.db.bean.TranslationLanguageBean;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextListBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationHttp {
    /**
     * Shared instance, created on the first call to get() and never replaced afterwards.
     */
    private static TranslationHttp http;

    /**
     * The first call creates the instance and later calls return that same object; since it
     * carries no per-request data, every caller can share it.
     */
    public static TranslationHttp get() {
        if (http == null) {
            http = new TranslationHttp();
        }
        return http;
    }

    /**
     * 语言列表
     */
    public Disposable videoTranslationLanguage(Activity activity, final HttpCallBack httpCallBack) {
        String url = "/api/video/translation/language";
        Map<String, Object> params = new HashMap<String, Object>();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // parse the body into HttpResult<TranslationLanguageBean> instead of untyped maps.
        Type type = new TypeToken<HttpResult<TranslationLanguageBean>>() {
        }.getType();
        // Uses the toSubscribeJson overload that also takes the activity, as the two save calls
        // and translationText do; requests made without an activity use the overload without it.
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.GET, params, activity, type, new RetrofitListener<HttpResult<TranslationLanguageBean>>() {
            @Override
            public void onSuccess(HttpResult<TranslationLanguageBean> result) {
                // The preference is written before the callback, so code run from onSuccess can
                // already read the cached language JSON under "videoTranslationLanguage".
                ValueUtils.setPrefsString("videoTranslationLanguage", StringUtils.buildGson().toJson(result.getData()));
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);

            }

        });
    }

    /**
     * 根据链接提取视频
     */
    public Disposable videoExtract(String link, final HttpCallBack httpCallBack) {
        String url = "/api/extract/video";
        Map<String, Object> params = new HashMap<String, Object>();
        // The link is the only parameter, sent with a GET request.
        params.put("link", link);
        Type type = new TypeToken<HttpResult<ExtractBean>>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.GET, params, type, new RetrofitListener<HttpResult<ExtractBean>>() {
            @Override
            public void onSuccess(HttpResult<ExtractBean> result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }

    /**
     * 音色列表
     */
    public Disposable videoTranslationVoice(final HttpCallBack httpCallBack) {
        String url = "/api/video/translation/voice";
        Map<String, Object> params = new HashMap<String, Object>();
        // The payload is a JSON array, so the token names a List of TimbreBean rather than a
        // single bean.
        Type type = new TypeToken<HttpResult<List<TimbreBean>>>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.GET, params, type, new RetrofitListener<HttpResult<List<TimbreBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<TimbreBean>> result) {
                // Caches the voice list under "videoTranslationVoice" in the same way as the
                // language list, again before the caller is notified.
                ValueUtils.setPrefsString("videoTranslationVoice", StringUtils.buildGson().toJson(result.getData()));
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }


    /**
     * 提交视频翻译
     */
    public Disposable videoTranslation(String exampleId, int showSourceSubtitles, int showTargetSubtitles, String sourceLanguage, String targetLanguage, String videoUrl, long second, Activity activity, final HttpCallBack httpCallBack) {
        String url = "/api/video/translation";
        Map<String, Object> params = new HashMap<String, Object>();
        // A non-empty exampleId replaces all other inputs: for exampleId "abc" the map holds only
        // exampleId, and the subtitle flags, URL, length and languages are not sent at all.
        // Otherwise the six fields below are sent and exampleId is left out.
        if (StringUtils.isNotEmpty(exampleId)) {
            params.put("exampleId", exampleId);
        } else {
            params.put("showSourceSubtitles", showSourceSubtitles);
            params.put("showTargetSubtitles", showTargetSubtitles);
            // The video length parameter second is sent under the key sourceSecond, and videoUrl
            // under sourceUrl.
            params.put("sourceSecond", second);
            params.put("sourceUrl", videoUrl);
            params.put("sourceLanguage", sourceLanguage);
            params.put("targetLanguage", targetLanguage);
        }
        // HttpResult is used without a type argument, so getData() returns whatever Gson builds
        // for an untyped value and the caller must handle that shape itself.
        Type type = new TypeToken<HttpResult>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.POST, params, type, new RetrofitListener<HttpResult>() {

            @Override
            public void onSuccess(HttpResult result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

            // Only this request overrides the two-argument onFailure; the code and message go to
            // UIUtils.onFailure together with the constant 1, the video length and the activity,
            // and the caller's HttpCallBack is not called on this path.
            @Override
            public void onFailure(int code, String msg) {
                UIUtils.onFailure(code, msg, 1, second, activity);
            }
        });
    }

    /**
     * 视频翻译文本列表
     */
    public Disposable videoTranslationText(long id, final HttpCallBack httpCallBack) {
        // Same path as the save request below; this GET reads the text list for the record id,
        // while the POST writes it.
        String url = "/api/video/translation/text";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        Type type = new TypeToken<HttpResult<VideoTranslationTextListBean>>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.GET, params, type, new RetrofitListener<HttpResult<VideoTranslationTextListBean>>() {
            @Override
            public void onSuccess(HttpResult<VideoTranslationTextListBean> result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }

    /**
     * 保存视频翻译文本
     */
    public Disposable videoTranslationTextSave(long recordId, List<VideoTranslationTextBean> textList, Activity activity, final HttpCallBack httpCallBack) {
        // Same path as videoTranslationText, but sent as POST so the server treats it as a save.
        String url = "/api/video/translation/text";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("recordId", recordId);
        // The whole list is placed in one map entry; how it is encoded in the request is left to
        // toSubscribeJson.
        params.put("textList", textList);
        // The save reply is parsed untyped, so onSuccess passes on whatever data the server
        // returns, possibly nothing.
        Type type = new TypeToken<HttpResult>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.POST, params, activity, type, new RetrofitListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }


    /**
     * 音频翻译文本列表
     */
    public Disposable audioTranslationText(long id, final HttpCallBack httpCallBack) {
        String url = "/api/audio/translation/text";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // Audio transcripts are parsed into the same VideoTranslationTextListBean as video ones,
        // so both screens can share one result type.
        Type type = new TypeToken<HttpResult<VideoTranslationTextListBean>>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.GET, params, type, new RetrofitListener<HttpResult<VideoTranslationTextListBean>>() {
            @Override
            public void onSuccess(HttpResult<VideoTranslationTextListBean> result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }

    /**
     * 保存音频翻译文本
     */
    public Disposable audioTranslationTextSave(long recordId, List<VideoTranslationTextBean> textList, Activity activity, final HttpCallBack httpCallBack) {
        // Mirrors videoTranslationTextSave with the audio path, taking the same record id and
        // VideoTranslationTextBean list.
        String url = "/api/audio/translation/text";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("recordId", recordId);
        params.put("textList", textList);
        Type type = new TypeToken<HttpResult>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.POST, params, activity, type, new RetrofitListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }

    /**
     * 文本翻译
     */
    public Disposable translationText(long recordId, String sourceLanguage, String targetLanguage, String text, Activity activity, final HttpCallBack httpCallBack) {
        String url = "/api/translation/text";
        Map<String, Object> params = new HashMap<String, Object>();
        // recordId is sent with the text, so the translation request is tied to an existing
        // record.
        params.put("recordId", recordId);
        params.put("sourceLanguage", sourceLanguage);
        params.put("targetLanguage", targetLanguage);
        params.put("text", text);
        // The response data is a plain string, so the caller's onSuccess receives the translated
        // text as a String.
        Type type = new TypeToken<HttpResult<String>>() {
        }.getType();
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.POST, params, activity, type, new RetrofitListener<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }

    /**
     * 视频翻译示例
     */
    public Disposable translationExample(final HttpCallBack httpCallBack) {
        String url = "/api/video/translation/example";
        Map<String, Object> params = new HashMap<String, Object>();
        // The token names ArrayList rather than List, so the caller receives a concrete ArrayList
        // of ExampleBean.
        Type type = new TypeToken<HttpResult<ArrayList<ExampleBean>>>() {
        }.getType();
        // Sent without an activity and without parameters, the same way as the voice list request.
        return HttpUtils.get().toSubscribeJson(url, HttpUtils.HttpMethod.GET, params, type, new RetrofitListener<HttpResult<ArrayList<ExampleBean>>>() {
            @Override
            public void onSuccess(HttpResult<ArrayList<ExampleBean>> result) {
                httpCallBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }

        });
    }


}
