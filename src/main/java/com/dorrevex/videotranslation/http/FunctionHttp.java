/*
 * Wraps several backend calls: URL recognition, online file editing, channel info and report
 * types. Each one turns its parameters into a request map, hands it to HttpUtils with a Gson
 * TypeToken of the expected HttpResult, and forwards only the data or the failure message to the
 * caller. A cached file download goes through DownloadHttp instead, with the local name keyed by
 * an MD5 of the URL so that a file already on disk is returned without a network call. Channel
 * info also leaves its raw response JSON in preferences. One shared instance is created lazily.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.FileCallbackInterFace;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AppChannelBean;
import com.dorrevex.videotranslation.db.bean.ReportBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionHttp {
    private static FunctionHttp http;

    /**
     * Lazily creates the shared instance on first use; every later call gets the same object.
     */
    public static FunctionHttp get() {
        if (http == null) {
            http = new FunctionHttp();
        }
        return http;
    }

    /**
     * 识别urls
     */
    public Disposable currencyDistinguishUrl(String url, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("urls", url);
        return HttpUtils.get().toSubscribe("/ali/currencyDistinguishUrl", map, new TypeToken<HttpResult<Map<String, Object>>>() {
        }.getType(), new RetrofitListener<HttpResult<Map<String, Object>>>() {

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    /**
     * 识别urls，请求与activity绑定
     */
    public Disposable currencyDistinguishUrl(String url, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("urls", url);
        return HttpUtils.get().toSubscribe("/ali/currencyDistinguishUrl", map, activity, new TypeToken<HttpResult<Map<String, Object>>>() {
        }.getType(), new RetrofitListener<HttpResult<Map<String, Object>>>() {

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    /**
     * Reports a local path for url through fileCallbackInterFace. The path comes either straight
     * from disk or from a download made while a progress dialog is shown.
     */
    public void downloadFile(String url, Activity activity, FileCallbackInterFace fileCallbackInterFace) {
        // The cache name is the MD5 code of the url plus its file type, so the same url always
        // maps to the same file. For example, a url whose type is pdf becomes DOWNLOAD_PATH, then
        // the MD5 code, then .pdf.
        String target = ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(url) + "." + StringUtils.getFileType(url);
        File mFile = new File(target);
        // Any existing file counts as a hit here, even an empty one. On a hit no dialog is created
        // and no request is made.
        if (mFile.exists()) {
            fileCallbackInterFace.success(target);
            return;
        }
        AlertDialog dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
        DownloadHttp.get().downloadFile(url, new FileDownloadListener() {

            @Override
            public void onSuccess(String path) {
                // results are only delivered while the progress dialog is still showing
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    return;
                }
                // The path passed to the listener is not used; the file at target is checked
                // instead. A missing or zero-length file is treated as a failed download, and so
                // is any exception raised during the check.
                try {
                    File file = new File(target);
                    if (file.exists()&&file.length()>0) {
                        fileCallbackInterFace.success(target);
                    } else {
                        fileCallbackInterFace.fail();
                        UIUtils.toastByText("文件下载失败");
                    }
                } catch (Exception e) {
                    fileCallbackInterFace.fail();
                    UIUtils.toastByText("文件下载失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoading(long total, long current) {

            }

            @Override
            public void onFailure(String message) {
                // Unlike onSuccess, this reports the failure to the caller whether or not the
                // dialog is still showing.
                UIUtils.toastByText(message);
                fileCallbackInterFace.fail();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }




    //文件在线编辑
    public Disposable fileEdit(String fileUrl, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileUrl", fileUrl);
        // Sends the remote file URL under fileUrl, and the returned string data is passed on
        // unchanged.
        return HttpUtils.get().toSubscribe("/fileEdit/edit", map, activity, new TypeToken<HttpResult<String>>() {
        }.getType(), new RetrofitListener<HttpResult<String>>() {

            @Override
            public void onSuccess(HttpResult<String> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }

    //获取渠道信息
    public Disposable app_channelGet( HttpCallBack httpCallBack) {
        HashMap map = new HashMap<>();
        // The channel comes from the application's originate field and goes into the path, so the
        // params map stays empty.
        return HttpUtils.get().toSubscribe("/api/channel/" + PhoneApplication.getInstance().originate, HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<AppChannelBean>>() {
        }.getType(), new RetrofitListener<HttpResult<AppChannelBean>>() {

            @Override
            public void onSuccess(HttpResult<AppChannelBean> httpResult) {
                // The raw JSON of the response is saved in preferences under app_channelGet before
                // the data is forwarded. This means it is stored even if the callback that follows
                // throws.
                ValueUtils.setPrefsString("app_channelGet", httpResult.getJson());
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });
    }
    /*举报类型列表*/
    public Disposable selectType( HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Fetches the report types with a GET and no parameters, and forwards the data as parsed
        // into a list of ReportBean.
        return HttpUtils.get().toSubscribe("/api/report/type", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<List<ReportBean>>>() {
        }.getType(), new RetrofitListener<HttpResult<List<ReportBean>>>() {

            @Override
            public void onSuccess(HttpResult<List<ReportBean>> httpResult) {
                httpCallBack.onSuccess(httpResult.getData());
            }

            @Override
            public void onFailure(String message) {
                httpCallBack.onFailure(message);
            }
        });

    }



}
