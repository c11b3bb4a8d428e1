/*
 * Sends requests to the feedback service and turns each reply into callbacks on a
 * RetrofitListener. One shared instance holds an OkHttp client with ten-second connect, read and
 * write timeouts, a Retrofit instance on PhoneApplication's feedbackUrl, and the AntuanService
 * proxy, and every request method goes through that proxy. The toSubscribe and toSubscribeGet
 * overloads only decide whether a progress dialog is created and whether the call is a GET, then
 * delegate to toSubscribeBase. toSubscribeJson sends the parameters as a JSON body, and uploadFile
 * sends a multipart file. Each path runs the call on the io scheduler, parses the reply on the
 * main thread into an HttpResult using the caller's Type, and ties the subscription to the dialog,
 * if any, so dismissing the dialog disposes the request.
 */
package com.dorrevex.videotranslation.ui.me.problem.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.AntuanService;
import com.dorrevex.videotranslation.common.frame.retrofit.SSLSocketClient;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.frame.retrofit.util.ToStringConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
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
 * The network objects are instance fields built by the constructor, so they are created once only
 * as long as callers go through get() rather than creating instances directly.
 */
public class HttpFeckBackUtils {
    /**
     * 每个请求都附带的appId
     */
    public String appId = "167";
    /**
     * 单例工具类
     */
    private static HttpFeckBackUtils httpUtils;
    /**
     * Lazily creates the shared instance on the first call. Construction runs the field
     * initializers, which call PhoneApplication.getInstance(), so the application object must
     * exist before the first call.
     */
    public static HttpFeckBackUtils get() {
        if (httpUtils == null) {
            httpUtils = new HttpFeckBackUtils();
        }
        return httpUtils;
    }
    /**
     * 日志拦截器
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Timber.e("retrofitBack = "+message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * okhttp 实例
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new ChuckInterceptor(PhoneApplication.getInstance()))
            .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.geX509tTrustManager())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
            .build();


    /**
     * retrofit 实例
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(PhoneApplication.getInstance().feedbackUrl)
            .client(client)
            .addConverterFactory(ToStringConverterFactory.create()) //配置返回的json转换类
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //需要转换的类
            .build();

    /**
     *  服务请求的类
     */
    public AntuanService serviceApi = retrofit.create(AntuanService.class);


    /**
     *
     * @param cmd 接口指令
     * @param mp 接口参数
     * @param title 弹窗,那个标题
     * @param ac 弹窗,所在的activity ,用于获取window窗口,弹出弹窗
     * @param type 接受返回到jason转实体类
     * @param retrofitListener  回调实例
     * @param <T> HttpResult<T>  泛型在HttpResult<T>中接受
     * @return Disposable 订阅
     */
    public <T> Disposable toSubscribe(final String cmd, Map<String, Object> mp , String title, Activity ac ,final Type type , final RetrofitListener retrofitListener){
        // This overload has no flag to skip the dialog, so it always builds one, and it titles it
        // with the caller's text rather than the requesting string resource.
        return  toSubscribeBase(false,cmd,mp, UIUtils.createProgressDialogByText(ac, title),type,retrofitListener);
    }

    /**
     *
     * @param cmd 接口指令
     * @param mp 接口参数
     * @param showDialog 是否显示弹窗
     * @param title 弹窗,那个标题
     * @param ac 弹窗,所在的activity ,用于获取window窗口,弹出弹窗
     * @param type 接受返回到jason转实体类
     * @param retrofitListener  回调实例
     * @param <T> HttpResult<T>  泛型在HttpResult<T>中接受
     * @return Disposable 订阅
     */
    public <T> Disposable toSubscribe(final String cmd, Map<String, Object> mp ,boolean showDialog, String title, Activity ac ,final Type type , final RetrofitListener retrofitListener){
        // showDialog picks between a dialog with the caller's title and null. Passing null to
        // toSubscribeBase means nothing is dismissed, no toast is shown and no dismiss listener is
        // attached.
        if (showDialog) {
            return  toSubscribeBase(false,cmd,mp, UIUtils.createProgressDialogByText(ac, title),type,retrofitListener);
        }else {
            return toSubscribeBase(false,cmd,mp, null,type,retrofitListener);
        }
    }

    public <T> Disposable toSubscribe(final String cmd, Map<String, Object> mp ,boolean showDialog,  Activity ac ,final Type type , final RetrofitListener retrofitListener){
        if (showDialog) {
            // Same as the overload above, but the dialog text comes from the R.string.requesting
            // resource instead of a caller title.
            return  toSubscribeBase(false,cmd,mp, UIUtils.createProgressDialogById(ac,R.string.requesting),type,retrofitListener);
        }else {
            return toSubscribeBase(false,cmd,mp, null,type,retrofitListener);
        }
    }

    /**
     * Identical to the overload above except that isGet is true, so toSubscribeBase calls
     * serviceApi.apiGet instead of api.
     */
    public <T> Disposable toSubscribeGet(final String cmd, Map<String, Object> mp ,boolean showDialog,  Activity ac ,final Type type , final RetrofitListener retrofitListener){
        if (showDialog) {
            return  toSubscribeBase(true,cmd,mp, UIUtils.createProgressDialogById(ac,R.string.requesting),type,retrofitListener);
        }else {
            return toSubscribeBase(true,cmd,mp, null,type,retrofitListener);
        }
    }

    /**
     * Here the Activity alone decides the dialog: a null ac gives a silent request, and a non-null
     * one always gets the requesting dialog.
     */
    public <T> Disposable toSubscribe(final String cmd, Map<String, Object> mp ,Activity ac ,final Type type , final RetrofitListener retrofitListener){
        if (ac == null) {
            return toSubscribeBase(false,cmd,mp, null,type,retrofitListener);
        }else {
            return  toSubscribeBase(false,cmd,mp, UIUtils.createProgressDialogById(ac,R.string.requesting),type,retrofitListener);
        }
    }

    /**
     * GET counterpart of the Activity-based overload above.
     */
    public <T> Disposable toSubscribeGet(final String cmd, Map<String, Object> mp ,Activity ac ,final Type type , final RetrofitListener retrofitListener){
        if (ac == null) {
            return toSubscribeBase(true,cmd,mp, null,type,retrofitListener);
        }else {
            return  toSubscribeBase(true,cmd,mp, UIUtils.createProgressDialogById(ac,R.string.requesting),type,retrofitListener);
        }
    }

    /**
     * Silent call through serviceApi.api with no dialog, so server and network failures reach only
     * the listener and show no toast.
     */
    public <T> Disposable toSubscribe(final String cmd, Map<String, Object> mp ,final Type type , final RetrofitListener retrofitListener){
        return toSubscribeBase(false,cmd,mp, null,type,retrofitListener);
    }

    /**
     * Silent call through serviceApi.apiGet with no dialog and no toast.
     */
    public <T> Disposable toSubscribeGet(final String cmd, Map<String, Object> mp ,final Type type , final RetrofitListener retrofitListener){
        return toSubscribeBase(true,cmd,mp, null,type,retrofitListener);
    }



    /**
     * 最核心方法 用于请求网络
     * @param isGet 是否是get请求
     * @param cmd 接口指令
     * @param mp 接口参数
     * @param alertDialog 需要展示弹窗
     * @param type 接受返回到jason转实体类
     * @param retrofitListener 回调实例
     * @return Disposable 订阅
     */
    public <T> Disposable toSubscribeBase(boolean isGet,final String cmd, Map<String, Object> mp , final AlertDialog alertDialog,final Type type , final RetrofitListener retrofitListener) {
        // Writes into the caller's map, so mp must be non-null and mutable. Afterwards the map
        // still holds appId, and any appId the caller had put there is overwritten.
        mp.put("appId", appId);
        // Builds a one-line trace of the request. For cmd "x" and a map holding a=1, it logs 请求中:x
        // followed by &a=1 and &appId=167, in the map's iteration order.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("请求中:" + cmd);
        for (String key : mp.keySet()) {
            stringBuffer.append("&" + key + "=" + mp.get(key));
        }
        Timber.e(stringBuffer.toString());

        Disposable disposable =null;
        // isGet only chooses between serviceApi.apiGet and serviceApi.api. The subscribe handlers
        // in both branches are the same.
        if (isGet){
            // The call runs on the io scheduler and its results are delivered on the Android main
            // thread, which is why the handlers below can dismiss the dialog and show toasts.
            disposable  = serviceApi.apiGet(cmd,mp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) throws Exception {
                            // s is the converted response body. Its toString() is logged and then
                            // parsed as JSON text.
                            Timber.e("请求成功:" + cmd + ":" + s.toString());
                            // The caller's Type must describe an HttpResult of the expected
                            // payload, because getCode, getMsg and setJson are called on the
                            // parsed result.
                            HttpResult<T> httpResult = StringUtils.fromJsonToJava(s.toString(), type);
                            // With a dialog, the dialog is dismissed before the listener runs,
                            // which also fires the dismiss listener set below. Without a dialog,
                            // server errors produce no toast.
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                // Any code other than 200 shows the server's msg as a toast, but
                                // only when a dialog was supplied.
                                if (httpResult.getCode() != 200){
                                    UIUtils.toastByText(httpResult.getMsg());
                                }
                            }
                            // Only code 200 counts as success. The raw reply text is stored with
                            // setJson before onSuccess, so the listener receives the unparsed JSON
                            // alongside the parsed fields.
                            if (httpResult.getCode() == 200) {
                                httpResult.setJson(s.toString());
                                retrofitListener.onSuccess(httpResult);
                            }else if (httpResult.getCode() == 10002 ||httpResult.getCode() == 100010 ||httpResult.getCode() == 110105 ) {
                                // The codes 10002, 100010 and 110105 get the same two calls as
                                // every other non-200 code: onFailure with the message, then
                                // onFailure with the code and message. A listener that implements
                                // both therefore hears each server failure twice.
                                retrofitListener.onFailure(httpResult.getMsg());
                                retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                            }else {
                                retrofitListener.onFailure(httpResult.getMsg());
                                retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Both request errors and exceptions thrown by the success handler,
                            // such as a failed parse, arrive here.
                            Timber.e("请求失败:" + cmd + ":" + throwable.getMessage());
                            Timber.e(throwable);

                            // A dialog is dismissed and the R.string.netexc toast is shown.
                            // Without a dialog, the failure is visible only through the listener.
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                UIUtils.toastById(R.string.netexc);
                            }
                            // Unlike toSubscribeJson and uploadFileBase, this path calls only the
                            // one-argument onFailure, so the code-and-message overload is not
                            // invoked for network errors.
                            retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        }
                    });
        }else {
            // Non-GET branch with the same handlers as above; only the service method differs.
            disposable  = serviceApi.api(cmd,mp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) throws Exception {
                            Timber.e("请求成功:" + cmd + ":" + s.toString());
                            HttpResult<T> httpResult = StringUtils.fromJsonToJava(s.toString(), type);
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                if (httpResult.getCode() != 200){
                                    UIUtils.toastByText(httpResult.getMsg());
                                }
                            }
                            if (httpResult.getCode() == 200) {
                                httpResult.setJson(s.toString());
                                retrofitListener.onSuccess(httpResult);
                            }else if (httpResult.getCode() == 10002 ||httpResult.getCode() == 100010 ||httpResult.getCode() == 110105 ) {
                                retrofitListener.onFailure(httpResult.getMsg());
                                retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                            }else {
                                retrofitListener.onFailure(httpResult.getMsg());
                                retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Timber.e("请求失败:" + cmd + ":" + throwable.getMessage());
                            Timber.e(throwable);

                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                UIUtils.toastById(R.string.netexc);
                            }
                            retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        }
                    });
        }
        // Copied into a final local so the anonymous dismiss listener can capture it.
        final Disposable finalDisposable = disposable;
        if (alertDialog != null) {
            // Dismissing the dialog from any source disposes the subscription. On a pending
            // request this stops delivery, so neither handler runs afterwards. This listener
            // replaces any dismiss listener already set on the dialog.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!finalDisposable.isDisposed()) {
                        finalDisposable.dispose();
                    }
                }
            });
        }
        // The returned disposable lets callers cancel the request themselves. Disposing it does
        // not dismiss the dialog.
        return disposable;

    }




    /**
     * Variant of toSubscribeBase that takes the dialog directly and sends the whole map as a JSON
     * request body through serviceApi.apiJson, instead of passing the map itself to the service.
     */
    public <T> Disposable toSubscribeJson(final String cmd, Map<String, Object> mp , final AlertDialog alertDialog,final Type type , final RetrofitListener retrofitListener) {
        // Mutates the caller's map as toSubscribeBase does, and does so before serialization, so
        // appId ends up inside the JSON body.
        mp.put("appId", appId);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("请求中:" + cmd);
        for (String key : mp.keySet()) {
            stringBuffer.append("&" + key + "=" + mp.get(key));
        }
        Timber.e(stringBuffer.toString());
        // Serializes with StringUtils.buildGson(). For a map holding a=1, the body is a JSON
        // object with the keys a and appId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), StringUtils.buildGson().toJson(mp));
        Disposable disposable = serviceApi.apiJson(cmd,body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        Timber.e("请求成功:" + cmd + ":" + s.toString());
                        // Parsing, toast and listener dispatch match toSubscribeBase.
                        HttpResult<T> httpResult = StringUtils.fromJsonToJava(s.toString(), type);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            if (httpResult.getCode() != 200){
                                UIUtils.toastByText(httpResult.getMsg());
                            }
                        }
                        if (httpResult.getCode() == 200) {
                            httpResult.setJson(s.toString());
                            retrofitListener.onSuccess(httpResult);
                        }else if (httpResult.getCode() == 10002 ||httpResult.getCode() == 100010 ||httpResult.getCode() == 110105 ) {
                            retrofitListener.onFailure(httpResult.getMsg());
                            retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                        }else {
                            retrofitListener.onFailure(httpResult.getMsg());
                            retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e("请求失败:" + cmd + ":" + throwable.getMessage());
                        Timber.e(throwable);

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        // On errors this path calls both onFailure overloads. The second always
                        // receives the fixed code 404, whatever the error was.
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404,PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        final Disposable finalDisposable = disposable;
        // Same dialog-to-subscription link as in toSubscribeBase.
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!finalDisposable.isDisposed()) {
                        finalDisposable.dispose();
                    }
                }
            });
        }
        return disposable;

    }

    /**
     * Shows the requesting dialog only when an Activity is given, then uploads the file at path.
     */
    public <T> Disposable uploadFile(final String cmd,  String path , Activity ac ,final Type type , final RetrofitListener retrofitListener){
        if (ac == null) {
            return uploadFileBase(cmd,path, null,type,retrofitListener);
        }else {
            return  uploadFileBase(cmd,path, UIUtils.createProgressDialogById(ac,R.string.requesting),type,retrofitListener);
        }
    }

    /**
     * new File does not check that the path exists. A missing or unreadable file shows up only
     * when OkHttp reads it while writing the request, and then arrives in the error handler.
     */
    public <T> Disposable uploadFileBase(final String cmd,  String path , final AlertDialog alertDialog,final   Type type,  final RetrofitListener retrofitListener ) {
        File file = new File(path);
        // The whole file becomes the part body, with media type multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field name "file", with the file's last path segment as
        // its filename. For example, /sdcard/a/log.txt is sent as log.txt.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody );


        // Text parts sent alongside the file. They take the place of the appId that the other
        // paths add to mp.
        HashMap<String, RequestBody> valueParams = new HashMap<>();
        valueParams.put("appId",RequestBody.create(MediaType.parse("text/plain"),appId));
        // userId is read from the application's current user entity at call time and turned into
        // text with + "".
        valueParams.put("userId",RequestBody.create(MediaType.parse("text/plain"), PhoneApplication.getInstance().getUserEntity().getUserId()+""));

        // The upload then follows the same scheduling, parsing, dispatch and dialog handling as
        // toSubscribeJson, including both onFailure overloads with 404 on errors.
        Disposable disposable = serviceApi.upload(cmd,body,valueParams)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        Timber.e("请求成功:" + cmd + ":" + s.toString());
                        HttpResult<T> httpResult = StringUtils.fromJsonToJava(s.toString(), type);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            if (httpResult.getCode() != 200){
                                UIUtils.toastByText(httpResult.getMsg());
                            }
                        }
                        if (httpResult.getCode() == 200) {
                            httpResult.setJson(s.toString());
                            retrofitListener.onSuccess(httpResult);
                        }else if (httpResult.getCode() == 10002 ||httpResult.getCode() == 100010 ||httpResult.getCode() == 110105 ) {
                            retrofitListener.onFailure(httpResult.getMsg());
                            retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                        }else {
                            retrofitListener.onFailure(httpResult.getMsg());
                            retrofitListener.onFailure(httpResult.getCode(),httpResult.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e("请求失败:" + cmd + ":" + throwable.getMessage());
                        Timber.e(throwable);

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            UIUtils.toastById(R.string.netexc);
                        }
                        // As in toSubscribeJson, the message comes from the R.string.netexc
                        // resource rather than from the throwable.
                        retrofitListener.onFailure(PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                        retrofitListener.onFailure(404,PhoneApplication.getInstance().getResources().getString(R.string.netexc));
                    }
                });
        final Disposable finalDisposable = disposable;
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!finalDisposable.isDisposed()) {
                        finalDisposable.dispose();
                    }
                }
            });
        }
        return disposable;

    }




}
