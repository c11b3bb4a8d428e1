/*
 * Runs the app's account calls against the server: SMS code requests and checks, five login
 * routes, registration, password reset, mobile binding and sign-out. Each method builds a
 * parameter map and passes it to HttpUtils with a Gson TypeToken describing the expected
 * HttpResult. The reply is handled in an anonymous RetrofitListener, which either forwards to an
 * HttpCallBack or acts on the Activity directly. Each of the five login routes hands its
 * access_token to updateUserDao, which stores it with a numeric login type and replaces the
 * current screen with MainActivity; signOut clears that state. Several requests also read the
 * device number and the seniorUserId and taskDisid fields held on PhoneApplication.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.RSAEncode;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

// 登录
public class LoginHttp {

    private static LoginHttp http;

    /**
     * Creates the instance on the first call and hands back that same object afterwards, so every
     * caller shares it.
     */
    public static LoginHttp get() {
        if (http == null) {
            http = new LoginHttp();
        }
        return http;
    }

    // 发送短信
    public void sendSms(Activity activity, String phone, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        try {
            // The sign value comes from RSAEncode.encode(). If it throws, the exception is
            // rethrown unchecked, so no request is made and the caller sees the RuntimeException
            // instead of httpCallBack.onFailure.
            String encode = RSAEncode.encode();
            map.put("sign", encode);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The response's message text, not its data, goes to the callback; sendResetSmsCode calls
        // the same endpoint but forwards getData() instead.
        HttpUtils.get().toSubscribe("/api/validatorCode", HttpUtils.HttpMethod.GET, map, activity, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {
                        httpCallBack.onSuccess(t.getMsg());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }

    // 短信登录
    public void smsLogin(Activity activity, String phone, String smsCode, HttpCallBack httpCallBack) {

        // Sends phone and code to the same /api/login/account path that login() uses, but the keys
        // are built here rather than taken from a caller map, and no device number is added.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", smsCode);

        HttpUtils.get().toSubscribeJson("/api/login/account", map, activity, new TypeToken<HttpResult<Map<String, String>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String, String>> t) {
                        // The access_token from the data map is stored with login type 4 before
                        // the callback fires. Because updateUserDao finishes the activity, the
                        // callback runs after that finish has already been requested.
                        updateUserDao(activity, t.getData().get("access_token"), 4);
                        httpCallBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }

    // 一键登录
    public void fastLogin(Activity activity, String token, HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The device number and the optional referral fields come from PhoneApplication; inviterId
        // and taskId are added only when StringUtils.isNotEmpty accepts them, otherwise the key is
        // left out.
        map.put("deviceNo", PhoneApplication.getInstance().getDeviceNo());

        String superiorUid = PhoneApplication.getInstance().seniorUserId;
        String superiorType = PhoneApplication.getInstance().taskDisid;
        if (StringUtils.isNotEmpty(superiorUid)) {
            map.put("inviterId", superiorUid);
        }
        if (StringUtils.isNotEmpty(superiorType)) {
            map.put("taskId", superiorType);
        }


        HttpUtils.get().toSubscribeJson("/api/login/mobile", HttpUtils.HttpMethod.POST, map, activity,
                new TypeToken<HttpResult<Map<String, String>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String, String>> t) {
                        // Login type 5 marks this path, and unlike smsLogin a success toast
                        // follows the callback.
                        updateUserDao(activity, t.getData().get("access_token"), 5);
                        httpCallBack.onSuccess("");
                        UIUtils.toastByText("登录成功");
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }

    /**
     * Clears the session in order: all user rows in the DAO, the token (set to an empty string)
     * and uid (set to 0), then the activities tracked by PhoneApplication, before
     * LoginMethodActivity is opened.
     */
    public void signOut() {
        UIUtils.toastByText("账户已退出");
        PhoneApplication.getInstance().getDaoSession().getUserEntityDao().deleteAll();
        ValueUtils.setPrefsString("token", "");
        ValueUtils.setPrefsLong("uid", 0);
        PhoneApplication.getInstance().destroyActivity();
        // The intent is started from the application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK, so that flag below is required.
        Intent intent = new Intent(PhoneApplication.getInstance(), LoginMethodActivity.class);
        // 添加Flag把要打开的Activity之前的Activity全部干掉（包括要打开的Activity）
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 3.0（API 11）及以上机型的处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PhoneApplication.getInstance().startActivity(intent);
    }

    /**
     * 功能说明：微信登录接口
     * 参数说明：@param mapParam 授权返回的参数
     */
    public void wxlogin(Map<String, Object> mapParam, Activity activity) {


        String superiorUid = PhoneApplication.getInstance().seniorUserId;
        String superiorType = PhoneApplication.getInstance().taskDisid;
        // Writes into the caller's map, so after this call mapParam also holds deviceNo, loginType
        // "1" and any referral keys. This loginType is a request field, separate from the stored
        // login type 1 passed to updateUserDao.
        mapParam.put("deviceNo", PhoneApplication.getInstance().getDeviceNo());
        mapParam.put("loginType", "1");
        if (StringUtils.isNotEmpty(superiorUid)) {
            mapParam.put("inviterId", superiorUid);
        }
        if (StringUtils.isNotEmpty(superiorType)) {
            mapParam.put("taskId", superiorType);
        }

        HttpUtils.get().toSubscribeJson("/api/login/tencent", HttpUtils.HttpMethod.POST, mapParam, activity, new TypeToken<HttpResult<Map<String, String>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String, String>> t) {
                        // No callback parameter exists, so the result is acted on here: the token
                        // is stored with type 1, MainActivity is opened, this activity is
                        // finished, and then the toast is shown.
                        updateUserDao(activity, t.getData().get("access_token"), 1);
                        UIUtils.toastByText("登录成功");
                    }

                    @Override
                    public void onFailure(String message) {


                    }
                }
        );
    }

    /**
     * 功能说明：QQ登录接口
     * 参数说明：@param mapParam 授权返回的参数
     */
    public void qqlogin(Map<String, Object> mapParam, Activity activity) {

        String superiorUid = PhoneApplication.getInstance().seniorUserId;
        String superiorType = PhoneApplication.getInstance().taskDisid;

        mapParam.put("deviceNo", PhoneApplication.getInstance().getDeviceNo());
        // Same request shape and same /api/login/tencent path as wxlogin; only the loginType field
        // "2" tells the two apart, and the stored login type becomes 2.
        mapParam.put("loginType", "2");
        if (StringUtils.isNotEmpty(superiorUid)) {
            mapParam.put("inviterId", superiorUid);
        }
        if (StringUtils.isNotEmpty(superiorType)) {
            mapParam.put("taskId", superiorType);
        }

        HttpUtils.get().toSubscribeJson("/api/login/tencent", HttpUtils.HttpMethod.POST, mapParam, activity, new TypeToken<HttpResult<Map<String, String>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String, String>> t) {
                        updateUserDao(activity, t.getData().get("access_token"), 2);
                        UIUtils.toastByText("登录成功");
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );
    }

    /**
     * 功能说明：账号登录接口
     * 参数说明：@param mapParam 账号登录参数
     */
    public void login(Map<String, Object> mapParam, Activity activity) {
        // Only deviceNo is added to the caller's map, no referral keys are sent on this path, and
        // success stores login type 3.
        mapParam.put("deviceNo", PhoneApplication.getInstance().getDeviceNo());

        HttpUtils.get().toSubscribeJson("/api/login/account", mapParam, activity, new TypeToken<HttpResult<Map<String, String>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String, String>> t) {
                        updateUserDao(activity, t.getData().get("access_token"), 3);
                        UIUtils.toastByText("登录成功");
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );
    }

    /**
     * 功能说明：账号注册接口
     * 参数说明：@param httpdata 注册参数
     */

    public void register(Map<String, Object> httpdata, Activity activity) {
        String superiorUid = PhoneApplication.getInstance().seniorUserId;
        String superiorType = PhoneApplication.getInstance().taskDisid;
        // Besides deviceNo and the optional referral keys, platformType "android" is added, all
        // into the caller's own httpdata map.
        httpdata.put("deviceNo", PhoneApplication.getInstance().getDeviceNo());
        httpdata.put("platformType", "android");
        if (StringUtils.isNotEmpty(superiorUid)) {
            httpdata.put("inviterId", superiorUid);
        }
        if (StringUtils.isNotEmpty(superiorType)) {
            httpdata.put("taskId", superiorType);
        }

        HttpUtils.get().toSubscribeJson("/api/register", httpdata, activity, new TypeToken<HttpResult<Map<String, String>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String, String>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String, String>> t) {
                        String mobile = (String) httpdata.get("mobile");
                        String password = (String) httpdata.get("password");

                        // Registration does not log in: no token is stored, the user is told to
                        // log in, and the registration screen is closed.
                        UIUtils.toastByText("注册成功,请登录");
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }
        );
    }

    /**
     * 功能说明：重置密码接口
     * 参数说明：@param mapParam 重置时所需参数
     */
    public void resetPassword(Map<String, Object> mapParam, Activity activity, HttpCallBack httpCallBack) {


        // Sent with PUT; the response body is not read, and success reports an empty string.
        HttpUtils.get().toSubscribeJson("/api/forgetPwd", HttpUtils.HttpMethod.PUT, mapParam, activity,
                new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {
                        httpCallBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }

    /**
     * 功能说明：绑定手机
     * 参数说明：@param httpdata 绑定参数
     */
    public void bindMobile(Map<String, Object> httpdata, Activity activity) {

        HttpUtils.get().toSubscribe("user/bindMobile", httpdata, activity, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {
                        // The data is cast unchecked to a string map. Only the token is replaced,
                        // the stored login type is left as it was, and the activity returns
                        // RESULT_OK with the same intent it was started with.
                        Map<String, String> mapmsg = (Map<String, String>) t.getData();
                        String token = mapmsg.get("access_token");
                        ValueUtils.setPrefsString("token", token);
                        Intent intent = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );
    }

    /**
     * 发送验证码的接口
     *
     * @param param
     */
    public void sendResetSmsCode(Map<String, Object> param, Activity activity, HttpCallBack httpCallBack) {
        try {
            // Adds sign to the caller's map, so param keeps it after the call; an encoding failure
            // is rethrown unchecked before any request is made.
            String encode = RSAEncode.encode();
            param.put("sign", encode);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        HttpUtils.get().toSubscribe("/api/validatorCode", HttpUtils.HttpMethod.GET, param, activity, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {

                        // Forwards the response data rather than its message, which is where this
                        // differs from sendSms.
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
     * Shared end point of the five login methods. loginType and token are written to prefs before
     * MainActivity starts, so they are already stored when it opens. The calling activity is then
     * finished so the back button does not return to it.
     */
    public void updateUserDao(Activity activity, String token, int loginType) {
        ValueUtils.setPrefsInt("loginType", loginType);
        ValueUtils.setPrefsString("token", token);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * 校验短信验证码
     *
     * @param activity
     * @param phone
     * @param smsCode
     * @param httpCallBack
     */
    public void validate(Activity activity, String phone, String smsCode, HttpCallBack httpCallBack) {

        // Uses the key smsCode, whereas smsLogin sends the same value under the key code.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);

        HttpUtils.get().toSubscribeJson("/api/validate", map, activity, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult t) {
                        httpCallBack.onSuccess(t.getMsg());
                    }

                    @Override
                    public void onFailure(String message) {
                        httpCallBack.onFailure(message);
                    }
                }
        );
    }


}
