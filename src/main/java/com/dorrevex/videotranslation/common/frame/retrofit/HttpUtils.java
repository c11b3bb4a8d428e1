/*
 * Wraps Retrofit and RxJava so screens can send a request built from a parameter map, or upload
 * files, and receive a parsed HttpResult through a RetrofitListener. The many toSubscribe,
 * toSubscribeJson and uploadFile overloads only decide whether a progress dialog is created, which
 * HTTP method is used and whether a JSON body is added, then hand off to a base method. Each base
 * method runs the call on the io scheduler and delivers on the Android main thread. It then parses
 * the response string with the caller's Type and dispatches on the result code: success goes to
 * onSuccess, most other codes go to both onFailure variants, and some codes trigger sign-out or
 * open another screen. Both Retrofit instances share one OkHttpClient; most calls go through
 * serviceApi, while toSubscribePptx uses serviceApi2 on a second host. A supplied dialog is
 * dismissed when the response or error arrives, and dismissing it disposes the subscription.
 */
package com.dorrevex.videotranslation.common.frame.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.frame.retrofit.util.CommonInterceptor;
import com.dorrevex.videotranslation.common.frame.retrofit.util.ToStringConverterFactory;
import com.dorrevex.videotranslation.db.entity.DisableVoBean;
import com.dorrevex.videotranslation.http.LoginHttp;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import timber.log.Timber;

/**
 * Used as one shared instance through get(); the object keeps no per-request state, since each
 * call captures its own dialog, type and listener in its consumers.
 */
public class HttpUtils {

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * client, both Retrofit objects and their services are built once.
     * PhoneApplication.getInstance() must already be available at that first call, because the
     * field initializers read it.
     */
    public static HttpUtils get() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }

    private static HttpUtils httpUtils;

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Timber.e("retrofitBack = " + message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * Connect, read and write timeouts are each 240 seconds (4 minutes), so a stalled request can
     * keep a progress dialog up for a long time. Application interceptors run in the order they
     * are added: CommonInterceptor sees each request before ChuckInterceptor, which records the
     * traffic for in-app inspection.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(240, TimeUnit.SECONDS)
            .readTimeout(240, TimeUnit.SECONDS)
            .writeTimeout(240, TimeUnit.SECONDS)
            .addInterceptor(new CommonInterceptor())
            .addInterceptor(new ChuckInterceptor(PhoneApplication.getInstance()))
            .build();

    /**
     * The base URL is read from PhoneApplication once, when this field is initialised; changing
     * baseUrl later does not affect this Retrofit or serviceApi. The service calls used below
     * return Observable<String>, and the RxJava2 adapter turns each call into an Observable.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(PhoneApplication.getInstance().baseUrl)
            .client(client)
            .addConverterFactory(ToStringConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    /**
     * Used by every request method in this class except toSubscribePptx.
     */
    public AntuanService serviceApi = retrofit.create(AntuanService.class);

    /**
     * Second Retrofit on a fixed host that reuses the same client, so it gets the same timeouts
     * and interceptors; only toSubscribePptx calls through serviceApi2.
     */
    Retrofit retrofit2 = new Retrofit.Builder()
            .baseUrl("https://api.pptx.example")
            .client(client)
            .addConverterFactory(ToStringConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    public AntuanService serviceApi2 = retrofit2.create(AntuanService.class);


    /**
     * Always asks UIUtils for a progress dialog with progressText and sends a non-JSON request
     * through the first toSubscribeBase.
     */
    public <T> Disposable toSubscribe(String url, Map<String, Object> params, String progressText, Activity activity, Type type, RetrofitListener retrofitListener) {
        return toSubscribeBase(false, url, params, UIUtils.createProgressDialogByText(activity, progressText), type, retrofitListener);
    }

    /**
     * isShow decides whether a dialog is created with progressText. Without a dialog the base
     * method skips its dialog-driven toasts, and the returned Disposable is the only way to cancel
     * the request.
     */
    public <T> Disposable toSubscribe(String url, Map<String, Object> params,
                                      boolean isShow, String progressText, Activity activity, Type type, RetrofitListener retrofitListener) {
        if (isShow) {
            return toSubscribeBase(false, url, params, UIUtils.createProgressDialogByText(activity, progressText), type, retrofitListener);
        }

        return toSubscribeBase(false, url, params, null, type, retrofitListener);
    }

    /**
     * Same as the previous overload, except that the dialog text comes from the
     * R.string.requesting resource.
     */
    public <T> Disposable toSubscribe(String url, Map<String, Object> params,
                                      boolean isShow, Activity activity, Type type, RetrofitListener retrofitListener) {
        if (isShow) {
            return toSubscribeBase(false, url, params, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
        }

        return toSubscribeBase(false, url, params, null, type, retrofitListener);
    }

    /**
     * A null activity is what switches the dialog off; any non-null activity gets the default
     * requesting dialog.
     */
    public <T> Disposable toSubscribe(String url, Map<String, Object> params,
                                      Activity activity, Type type, RetrofitListener retrofitListener) {
        if (activity == null) {
            return toSubscribeBase(false, url, params, null, type, retrofitListener);
        }

        return toSubscribeBase(false, url, params, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
    }

    /**
     * Routes to the second toSubscribeBase, whose code handling differs from the first: it handles
     * 621 but not 614 or 1005.
     */
    public <T> Disposable toSubscribe(String url, HttpMethod httpMethod, Map<String, Object> params,
                                      Activity activity, Type type, RetrofitListener retrofitListener) {
        if (activity == null) {
            return toSubscribeBase(httpMethod, false, url, params, null, type, retrofitListener);
        }

        return toSubscribeBase(httpMethod, false, url, params, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
    }

    /**
     * Adds a JSON body built from params and uses the first toSubscribeBase, which only calls
     * serviceApi.api, the same call the second base uses for POST.
     */
    public <T> Disposable toSubscribeJson(String url, Map<String, Object> params,
                                          Activity activity, Type type, RetrofitListener retrofitListener) {
        if (activity == null) {
            return toSubscribeBase(true, url, params, null, type, retrofitListener);
        }
        return toSubscribeBase(true, url, params, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
    }

    /**
     * isJson only takes effect for PUT and POST, because the second base ignores it for GET and
     * DELETE.
     */
    public <T> Disposable toSubscribeJson(String url, HttpMethod httpMethod, Map<String, Object> params,
                                          Activity activity, Type type, RetrofitListener retrofitListener) {
        if (activity == null) {
            return toSubscribeBase(httpMethod, true, url, params, null, type, retrofitListener);
        }
        return toSubscribeBase(httpMethod, true, url, params, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
    }

    /**
     * Dialog-less variants: the caller learns the outcome only through retrofitListener.
     */
    public <T> Disposable toSubscribe(String url, HttpMethod httpMethod, Map<String, Object> params, Type type, RetrofitListener retrofitListener) {
        return toSubscribeBase(httpMethod, false, url, params, null, type, retrofitListener);
    }

    public <T> Disposable toSubscribe(String url, Map<String, Object> params, Type type, RetrofitListener retrofitListener) {
        return toSubscribeBase(false, url, params, null, type, retrofitListener);
    }

    public <T> Disposable toSubscribeJson(String url, HttpMethod httpMethod, Map<String, Object> params, Type type, RetrofitListener retrofitListener) {
        return toSubscribeBase(httpMethod, true, url, params, null, type, retrofitListener);
    }

    /**
     * Selects the service call in the second toSubscribeBase. POST is also the fallback there, so
     * a null value is sent as POST.
     */
    public enum HttpMethod {
        POST, GET, DELETE, PUT;
    }

    /**
     * 默认POST
     *
     * @param cmd               请求方法
     * @param params            请求参数
     * @param dialog            对话框
     * @param retrofitListener  回调
     * @param <T>
     */
    public <T> Disposable toSubscribeBase(boolean isJson, String cmd, Map<String, Object> params, AlertDialog dialog, Type type, RetrofitListener retrofitListener) {

        // params must not be null, because this log loop iterates it first. The line is built
        // before channelCode is added, so it shows only the caller's keys; e.g. cmd "/a" with
        // {id=1} logs "请求中:/a&id=1".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("请求中:" + cmd);
        for (String key : params.keySet()) {
            stringBuffer.append("&" + key + "=" + params.get(key));
        }
        Timber.e(stringBuffer.toString());

        // channelCode is written into the caller's own map, so the map must be mutable and the
        // caller sees the extra key afterwards. Nothing is added unless StringUtils.isNotEmpty
        // accepts originate.
        if (StringUtils.isNotEmpty(PhoneApplication.getInstance().originate)) {
            params.put("channelCode", PhoneApplication.getInstance().originate);
        }

        Observable<String> observable;
        // With isJson the same map, channelCode included, is serialised to a UTF-8 JSON body and
        // also passed as the map argument; without it only the map is passed.
        if (isJson) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),StringUtils.buildGson().toJson(params));
            observable = serviceApi.api(cmd, params, requestBody);
        } else {
            observable = serviceApi.api(cmd, params);
        }

        // The call is subscribed on the io scheduler and results arrive on the Android main
        // thread, which the consumers need for dismissing the dialog, showing toasts and starting
        // activities. RxJava routes an exception thrown inside the success consumer, such as a
        // parse failure or one raised by the listener, to the error consumer below.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.e("请求成功:" + cmd + ":" + o.toString());
                        // type must describe an HttpResult, e.g. a TypeToken of HttpResult<X>,
                        // since the parsed object is used as one here.
                        HttpResult httpResult2 = StringUtils.fromJsonToJava(o.toString(), type);
                        // With a dialog, every code except 200, 401 and 614 gets a toast of the
                        // server message here. 401 and 614 toast in their own branches below, so
                        // each shows one toast. Without a dialog none of these toasts appear.
                        if (dialog != null) {
                            dialog.dismiss();
                            if (httpResult2.getCode() != 200 && httpResult2.getCode() != 401 && httpResult2.getCode() != 614) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                        }
                        // Only code 200 counts as success; the raw response string is attached
                        // before onSuccess so the listener can re-parse it.
                        if (httpResult2.getCode() == 200) {
                            httpResult2.setJson(o.toString());
                            retrofitListener.onSuccess(httpResult2);
                        } else if (httpResult2.getCode() == 401) {
                            if (dialog != null) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                            LoginHttp.get().signOut();
                        } else if (httpResult2.getCode() == 614) {
                            if (dialog != null) {
                                UIUtils.toastByText(httpResult2.getMsg());
                                // The dialog's owner is the Activity the overloads above created it
                                // from.
                                DialogUtils.verifyPhoneDialog(dialog.getOwnerActivity());
                            }
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                        } else if (httpResult2.getCode() == 1005) {
                            UIUtils.toastByText("请先购买VIP");
                            if (dialog != null) {
                                dialog.getContext().startActivity(new Intent(dialog.getContext(), UpVipActivity.class));
                                dialog.getOwnerActivity().finish();
                            } else {
                                //只有在Application中才需要设置为FLAG_ACTIVITY_NEW_TASK
                                Intent mIntent = new Intent(PhoneApplication.getInstance(), UpVipActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // CLEAR_TASK is only applied on API 11 and later; it clears the
                                // existing task so UpVipActivity starts at its root. CLEAR_TOP is
                                // added on every version.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PhoneApplication.getInstance().startActivity(mIntent);
                            }
                        } else {
                            // Any code not handled above goes to both onFailure variants with the
                            // server message.
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Reached on network errors and on any exception escaping the success
                        // consumer. The listener always gets the netexc string, and the
                        // two-argument form gets the fixed code 404 whatever the cause; e.g. a
                        // timeout after 240 seconds still reports 404.
                        Timber.e("请求失败:" + cmd + ":" + e.getMessage());
                        Timber.e(e);
                        if (dialog != null) {
                            dialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404, PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        // The dismiss listener is attached after subscribe because it needs the Disposable.
        // Dismissing the dialog, whether by the user or by the consumers above, disposes the
        // request so no later callback reaches the listener; the isDisposed check avoids disposing
        // twice.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

        return disposable;
    }

    /**
     * 自由选择方法
     *
     * @param httpMethod
     * @param isJson            json？
     * @param cmd               请求方法
     * @param params            请求参数
     * @param dialog            对话框
     * @param retrofitListener  回调
     * @param <T>
     */
    public <T> Disposable toSubscribeBase(HttpMethod httpMethod, boolean isJson, String cmd, Map<String, Object> params, AlertDialog dialog, Type type, RetrofitListener retrofitListener) {

        // Same logging and channelCode rules as the first base: params must be non-null and
        // mutable.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("请求中:" + cmd);
        for (String key : params.keySet()) {
            stringBuffer.append("&" + key + "=" + params.get(key));
        }
        Timber.e(stringBuffer.toString());

        if (StringUtils.isNotEmpty(PhoneApplication.getInstance().originate)) {
            params.put("channelCode", PhoneApplication.getInstance().originate);
        }

        Observable<String> observable;
        // Any value other than PUT, GET or DELETE, null included, takes the POST path; e.g.
        // toSubscribeJson(url, null, params, type, listener) sends a JSON POST.
        if (httpMethod == HttpMethod.PUT) {
            if (isJson == true) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),StringUtils.buildGson().toJson(params));
                observable = serviceApi.apiPut(cmd, params, requestBody);
            } else {
                observable = serviceApi.apiPut(cmd, params);
            }
        } else if (httpMethod == HttpMethod.GET) {
            observable = serviceApi.apiGet(cmd, params);
        } else if (httpMethod == HttpMethod.DELETE) {
            observable = serviceApi.apiDelete(cmd, params);
        } else {
            if (isJson == true) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),StringUtils.buildGson().toJson(params));
                observable = serviceApi.api(cmd, params, requestBody);
            } else {
                observable = serviceApi.api(cmd, params);
            }
        }

        // Same threading and error routing as the first base; only the table of result codes
        // differs.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.e("请求成功:" + cmd + ":" + o.toString());
                        HttpResult httpResult2 = StringUtils.fromJsonToJava(o.toString(), type);
                        // Unlike the first base, every non-200 code, 401 and 621 included, is
                        // toasted here when a dialog exists. No branch below toasts again, so each
                        // code shows at most one toast.
                        if (dialog != null) {
                            dialog.dismiss();
                            if (httpResult2.getCode() != 200) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                        }
                        if (httpResult2.getCode() == 200) {
                            httpResult2.setJson(o.toString());
                            retrofitListener.onSuccess(httpResult2);
                        } else if (httpResult2.getCode() == 401) {
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                            LoginHttp.get().signOut();
                        } else if (httpResult2.getCode() == 621) {
                            if (dialog != null) {
                                HttpResult<DisableVoBean> httpResult = StringUtils.fromJsonToJava(o.toString(), new TypeToken<HttpResult<DisableVoBean>>() {
                                }.getType());
                                DialogUtils.freezeAccountDialog(dialog.getOwnerActivity(), httpResult.getData());
                            } else {
                                httpResult2.setJson(o.toString());
                                retrofitListener.onFailure(httpResult2.getMsg());
                                retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getJson());
                            }
                        } else {
                            // Every other code, 614 and 1005 included, is a plain failure in this
                            // base.
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Same error path as the first base: the netexc text and the fixed code
                        // 404.
                        Timber.e("请求失败:" + cmd + ":" + e.getMessage());
                        Timber.e(e);
                        if (dialog != null) {
                            dialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404, PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        // Same dismiss-to-dispose link as the first base.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

        return disposable;
    }




    /**
     * A null activity means no dialog; otherwise the requesting dialog is shown while the single
     * file uploads.
     */
    public <T> Disposable uploadFile(String cmd, String filePath, Activity activity, Type type, RetrofitListener retrofitListener) {
        if (activity == null) {
            return uploadFileBase(cmd, filePath, null, type, retrofitListener);
        }
        return uploadFileBase(cmd, filePath, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
    }


    public <T> Disposable uploadFileBase(String cmd, String filePath, AlertDialog dialog, Type type, RetrofitListener retrofitListener) {
        // 创建 RequestBody，用于封装 构建RequestBody
        File file = new File(filePath);
        // The whole file becomes one part labelled multipart/form-data, sent under the form field
        // "file" with the file's own name; e.g. /sdcard/a/clip.mp4 is sent as clip.mp4. The path
        // is not checked here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // A single-file upload sends no extra fields and no channelCode; this empty map only fills
        // the service's parameter.
        HashMap<String, RequestBody> params = new HashMap<>();

        // Same threading and error routing as toSubscribeBase, but upload success is code 0, not
        // 200.
        Disposable disposable = serviceApi.upload(cmd, body, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.e("请求成功:" + cmd + ":" + o.toString());
                        HttpResult httpResult2 = StringUtils.fromJsonToJava(o.toString(), type);
                        // With a dialog, every non-zero code is toasted here. The 401 branch below
                        // therefore toasts only when there is no dialog, so a 401 shows one toast
                        // either way.
                        if (dialog != null) {
                            dialog.dismiss();
                            if (httpResult2.getCode() != 0) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                        }
                        if (httpResult2.getCode() == 0) {
                            httpResult2.setJson(o.toString());
                            retrofitListener.onSuccess(httpResult2);
                        } else if (httpResult2.getCode() == 401) {
                            if (dialog == null) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                            LoginHttp.get().signOut();
                        } else {
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network errors and exceptions from the success consumer report netexc
                        // with the fixed code 404.
                        Timber.e("请求失败:" + cmd + ":" + e.getMessage());
                        Timber.e(e);
                        if (dialog != null) {
                            dialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404, PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        // Dismissing the dialog cancels the upload.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

        return disposable;
    }


    /**
     * 上传图片文件
     * @param cmd               请求方法
     * @param params            文件列表
     * @param map               请求参数
     * @param retrofitListener  回调
     * @param <T>
     */
    public <T> Disposable uploadFile(String cmd, List<MultipartBody.Part> params, HashMap<String, RequestBody> map, Activity activity, Type type, RetrofitListener retrofitListener) {
        // A null activity means no dialog. The map is passed through unchanged here and gets
        // channelCode added in uploadFileBase.
        if (activity == null) {
            return uploadFileBase(cmd, params, map, null, type, retrofitListener);
        }
        return uploadFileBase(cmd, params, map, UIUtils.createProgressDialogById(activity, R.string.requesting), type, retrofitListener);
    }

    /**
     * Uploads caller-built parts plus text fields, with the same code-0 success and 401 sign-out
     * rules as the single-file upload.
     */
    public <T> Disposable uploadFileBase(String url, List<MultipartBody.Part> partList, HashMap<String, RequestBody> params, AlertDialog dialog, Type type, RetrofitListener retrofitListener) {

        // channelCode goes into the caller's map as a text/plain part, so params must be non-null
        // and mutable; unlike toSubscribeBase, nothing is logged before sending.
        if (StringUtils.isNotEmpty(PhoneApplication.getInstance().originate)) {
            params.put("channelCode", RequestBody.create(MediaType.parse("text/plain"), PhoneApplication.getInstance().originate));
        }

        // Call on io, callbacks on the main thread.
        Disposable disposable = serviceApi.upload(url, partList, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.e("请求成功:" + url + ":" + o.toString());
                        HttpResult httpResult2 = StringUtils.fromJsonToJava(o.toString(), type);
                        // Same toast rule as the single-file upload: with a dialog, every non-zero
                        // code is toasted once here.
                        if (dialog != null) {
                            dialog.dismiss();
                            if (httpResult2.getCode() != 0) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                        }
                        // Code 0 attaches the raw JSON and calls onSuccess; 401 signs out after
                        // both failure callbacks; any other code is a plain failure.
                        if (httpResult2.getCode() == 0) {
                            httpResult2.setJson(o.toString());
                            retrofitListener.onSuccess(httpResult2);
                        } else if (httpResult2.getCode() == 401) {
                            if (dialog == null) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                            LoginHttp.get().signOut();
                        } else {
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Error path reports netexc with the fixed code 404.
                        Timber.e("请求失败:" + url + ":" + e.getMessage());
                        Timber.e(e);
                        if (dialog != null) {
                            dialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404, PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        // Dismissing the dialog disposes the upload.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

        return disposable;
    }

    /**
     * Sends a GET to the second host. The caller passes the dialog directly, or null for none;
     * nothing here adds channelCode, and there is no sign-out or special-code handling.
     */
    public <T> Disposable toSubscribePptx(String cmd, Map<String, Object> params, AlertDialog dialog, Type type, RetrofitListener retrofitListener) {

        // params must be non-null for this log loop.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("请求中:" + cmd);
        for (String key : params.keySet()) {
            stringBuffer.append("&" + key + "=" + params.get(key));
        }
        Timber.e(stringBuffer.toString());

        // serviceApi2 shares the client, so CommonInterceptor and Chuck also see these requests.
        Disposable disposable = serviceApi2.apiGet(cmd, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.e("请求成功:" + cmd + ":" + o.toString());
                        HttpResult httpResult2 = StringUtils.fromJsonToJava(o.toString(), type);
                        // Success here is code 10000; with a dialog, every other code is toasted
                        // once.
                        if (dialog != null) {
                            dialog.dismiss();
                            if (httpResult2.getCode() != 10000) {
                                UIUtils.toastByText(httpResult2.getMsg());
                            }
                        }
                        // 10000 attaches the raw JSON and calls onSuccess; every other code, 401
                        // included, calls both onFailure variants.
                        if (httpResult2.getCode() == 10000) {
                            httpResult2.setJson(o.toString());
                            retrofitListener.onSuccess(httpResult2);
                        } else {
                            retrofitListener.onFailure(httpResult2.getMsg());
                            retrofitListener.onFailure(httpResult2.getCode(), httpResult2.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network and parse errors report netexc with the fixed code 404, as in
                        // the other methods.
                        Timber.e("请求失败:" + cmd + ":" + e.getMessage());
                        Timber.e(e);
                        if (dialog != null) {
                            dialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404, PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        // Dismissing the supplied dialog cancels the request.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

        return disposable;
    }

}
