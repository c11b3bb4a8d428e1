/*
 * Calls the subtitle and translation endpoints: voice lookup and batch AI dubbing, subtitle
 * generation from a source URL, the supported language list, and text translation. Lookups go out
 * as GET query maps, while dubbing, generation and translation send a JSON body by POST through
 * toSubscribeJson. The list form of translationSubtitlesText splits the texts into batches of 20
 * and recurses, sending each batch only after the previous one succeeded. It reports the gathered
 * results once all batches are done.
 */
package com.dorrevex.videotranslation.http;

import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.GET;
import static com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils.HttpMethod.POST;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.LanguageBean;
import com.dorrevex.videotranslation.db.bean.SubtitlesGenerateBean;
import com.dorrevex.videotranslation.db.bean.SubtitlesVoiceBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SubtitlesHttp {

    private static SubtitlesHttp http;

    public static SubtitlesHttp get(){
        if (http==null){
            http=new SubtitlesHttp();
        }
        return http;
    }

    /**
     * 查询AI配音音色
     */
    public Disposable subtitlesVoiceGet(int categoryId, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();
        // A categoryId of 0 leaves the key out, so no category filter is sent.
        if (categoryId!=0){
            map.put("categoryId",categoryId);
        }
        Type type=new TypeToken<HttpResult<SubtitlesVoiceBean>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/subtitles/voice", GET, map, type, new RetrofitListener<HttpResult<SubtitlesVoiceBean>>() {
            @Override
            public void onSuccess(HttpResult<SubtitlesVoiceBean> data) {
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
     * 批量生成AI配音
     */
    public Disposable subtitlesVoiceGet(String voice,List<String> texts, HttpCallBack httpCallBack){
        // Overload sharing the name of the voice lookup but posting voice and the texts list as
        // JSON to the same path, with a list of strings as the result.
        Map<String,Object> map=new HashMap<>();
        map.put("voice",voice);
        map.put("texts",texts);
        Type type=new TypeToken<HttpResult<List<String>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribeJson("/api/subtitles/voice", POST, map, type, new RetrofitListener<HttpResult<List<String>>>() {
            @Override
            public void onSuccess(HttpResult<List<String>> data) {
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
     * AI生成字幕
     */
    public Disposable subtitlesGenerate(String language, long second, String url, HttpCallBack httpCallBack){
        // The three values go out under source-prefixed keys in the JSON body, with second sent as
        // a long.
        Map<String,Object> map=new HashMap<>();
        map.put("sourceLanguage",language);
        map.put("sourceSecond",second);
        map.put("sourceUrl",url);

        Type type=new TypeToken<HttpResult<SubtitlesGenerateBean>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribeJson("/api/subtitles/generate", POST, map, type, new RetrofitListener<HttpResult<SubtitlesGenerateBean>>() {
            @Override
            public void onSuccess(HttpResult<SubtitlesGenerateBean> data) {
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
     * AI字幕支持的语言
     */
    public Disposable subtitlesLanguage( Activity context, HttpCallBack httpCallBack){
        Map<String,Object> map=new HashMap<>();

        Type type=new TypeToken<HttpResult<List<LanguageBean>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribe("/api/subtitles/language", GET, map, context,type, new RetrofitListener<HttpResult<List<LanguageBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<LanguageBean>> data) {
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
     * 翻译字幕文字
     */
    public Disposable translationSubtitlesText(String sourceLanguage, String TargetLanguage, String text, Activity context, HttpCallBack httpCallBack){
        // The single text is wrapped in a one-element list because the request carries texts as a
        // list; the result is still a list.
        List<String> list=new ArrayList<>();
        list.add(text);
        Map<String,Object> map=new HashMap<>();
        map.put("sourceLanguage",sourceLanguage);
        map.put("targetLanguage",TargetLanguage);
        map.put("texts",list);

        Type type=new TypeToken<HttpResult<List<String>>>(){}.getType();
        Disposable disposable= HttpUtils.get().toSubscribeJson("/api/translation/subtitles/text", POST, map, context,type, new RetrofitListener<HttpResult<List<String>>>() {
            @Override
            public void onSuccess(HttpResult<List<String>> data) {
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
     * 翻译字幕文字，每次20条，逐页递归请求并把结果追加到fyList
     */
    public void translationSubtitlesText(String sourceLanguage, String targetLanguage, List<String> textList,List<String> fyList, int type, HttpCallBack httpCallBack){
        // type is the batch index: batch n covers items n*20 up to (n+1)*20. With 45 texts, type 0
        // sends 0..20, type 1 sends 20..40, type 2 sends 40..45 after clamping, and type 3 gives
        // start 60, which ends the chain.
        int start=type*20;
        int end=(type+1)*20;

        // Stop case: once start passes the last item, the collected translations go to the caller.
        // An empty textList ends at type 0 without any request and returns fyList as passed in.
        if (start>=textList.size()){
            httpCallBack.onSuccess(fyList);
            return;
        }

        // Clamps the last batch so subList does not run past the end.
        if (textList.size()<end){
            end=textList.size();
        }

        Map<String,Object> map=new HashMap<>();
        map.put("sourceLanguage",sourceLanguage);
        map.put("targetLanguage",targetLanguage);
        // subList gives the current batch of up to 20 texts as a view of textList.
        map.put("texts",textList.subList(start,end));

        // Logs the batch as JSON at error level through Timber, rebuilding the same sublist.
        Timber.e(StringUtils.buildGson().toJson(textList.subList(start,end)));

        Type type1=new TypeToken<HttpResult<List<String>>>(){}.getType();
        // This overload returns void, so the caller gets no Disposable for any batch.
        HttpUtils.get().toSubscribeJson("/api/translation/subtitles/text", POST, map, type1, new RetrofitListener<HttpResult<List<String>>>() {
            @Override
            public void onSuccess(HttpResult<List<String>> data) {
                // fyList must be mutable. Each batch's results are appended before the next batch
                // is sent, so their order follows textList.
                fyList.addAll(data.getData());
                // Recurses with the next batch index, reusing the same lists and callback.
                translationSubtitlesText(sourceLanguage, targetLanguage, textList,fyList, type+1, httpCallBack);
            }

            @Override
            public void onFailure(String msg) {
                // A failure in any batch ends the chain: the caller gets the message, and fyList
                // keeps the batches that already succeeded.
                httpCallBack.onFailure(msg);
            }
        });
    }
}
