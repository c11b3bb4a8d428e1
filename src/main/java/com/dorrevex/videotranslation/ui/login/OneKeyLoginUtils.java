/*
 * Drives a one-tap phone-number login through the PhoneNumberAuthHelper SDK. The constructor needs
 * this order: sdkInit builds the token listener and the helper, FullPortConfig is then created
 * with that helper, and oneKeyLogin configures the auth page and asks for a token. Results arrive
 * in the listener. Code 600000 passes its token to getResultWithToken, which calls the server
 * fast-login. Any failure code except 700000 falls back to PhoneLoginActivity with request code
 * 1002. A progress dialog is shown while the auth page opens and is hidden when a result arrives.
 */
package com.dorrevex.videotranslation.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dorrevex.videotranslation.common.aliauth.BaseUIConfig;
import com.dorrevex.videotranslation.common.aliauth.FullPortConfig;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.http.LoginHttp;

public class OneKeyLoginUtils {

    private final static String TAG = "OneKeyLoginUtils";
    public LoginMethodActivity activity;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private AlertDialog alertDialog;
    private TextView mTvResult;
    public BaseUIConfig mUIConfig;

    public OneKeyLoginUtils(LoginMethodActivity activity) {
        this.activity = activity;
        // sdkInit has to run first because it assigns mPhoneNumberAuthHelper; created earlier,
        // FullPortConfig would receive null.
        sdkInit("YOUR_AUTH_SDK_INFO");
        mUIConfig = new FullPortConfig(activity, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }

    public void sdkInit(String sdkInfo) {
        // One listener handles every token callback for this login attempt.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // The dialog is hidden on every success callback, including 600001, which only
                // reports that the auth page came up.
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功：" + ret);
                        getResultWithToken(tokenRet.getToken());
                        // Detaches the listener once the token has been handed to the server call.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "获取token失败：" + ret);
                hideLoadingDialog();
                // Clears the SDK's own loading state before deciding whether to leave for the
                // phone-number screen.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // 非700000时跳到手机号登录页面
                    if (!("700000").equals(tokenRet.getCode())) {

                        // The toast shows the SDK message with its code appended, then the
                        // phone-number login screen opens; its result returns to the activity
                        // under request code 1002.
                        Toast.makeText(activity, tokenRet.getMsg() + tokenRet.getCode(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(activity, PhoneLoginActivity.class);
                        activity.startActivityForResult(intent, 1002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is detached after a failure whatever the code, including 700000.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(sdkInfo);
    }

    /**
     * 一键登录
     */
    private void oneKeyLogin() {
        // Obtains the helper again with the same listener, so the field refers to whatever
        // instance getInstance returns before the page is configured.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);
        //检测环境是否支持免密登录
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //界面匹配
        mUIConfig.configAuthPage();
        //授权页使用日间模式
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        //拉起授权页
        getLoginToken(5000);
    }

    /**
     * 获取登录token并唤起授权页
     *
     * @param timeout 超时时间
     */
    public void getLoginToken(int timeout) {
        // oneKeyLogin passes 5000 as the timeout.
        mPhoneNumberAuthHelper.getLoginToken(activity, timeout);
        // Shown after the request is made; hideLoadingDialog in the listener's callbacks dismisses
        // it.
        showLoadingDialog("正在唤起授权页");
    }


    /**
     * 获取登录信息
     *
     * @param loginToken 登录token
     */
    public void getResultWithToken(String loginToken) {
        // On success the SDK login page is closed. On failure only its loading state is cleared,
        // so the user stays on the page.
        LoginHttp.get().fastLogin(activity, loginToken, new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                mPhoneNumberAuthHelper.quitLoginPage();

            }

            @Override
            public void onFailure(String msg) {
                mPhoneNumberAuthHelper.hideLoginLoading();
            }
        });
    }

    public void showLoadingDialog(String message) {
        // Replaces the stored dialog, so hideLoadingDialog can dismiss only the most recently
        // created one.
        alertDialog = UIUtils.createProgressDialogByText(activity, message);
    }

    public void hideLoadingDialog() {
        // The null and isShowing checks let a callback run before any dialog exists, or after it
        // was dismissed, without error.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Forwards the host activity's resume to the UI config; the host must call this itself.
     */
    public void onResume() {
        mUIConfig.onResume();
    }
}
