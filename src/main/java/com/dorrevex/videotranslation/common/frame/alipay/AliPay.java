/*
 * Wraps the Alipay SDK for three flows started from one Activity: order payment, authorization
 * with an auth string, and account authorization through OpenAuthTask. pay and auth run the
 * blocking SDK call in an AsyncTask on PhoneApplication.executorMian. Then, on the main thread,
 * they wrap the result map in a PayResult and report through the shared static
 * PhoneApplication.payCallbackInterFace. openAuthScheme instead reports to the callback passed in,
 * handing over the auth_code on success.
 */
package com.dorrevex.videotranslation.common.frame.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.alipay.InterFace.PayCallbackInterFace;
import com.dorrevex.videotranslation.common.frame.alipay.model.PayResult;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝
 */
public class AliPay {

    /**
     * Every SDK task is built with this Activity, held strongly for the life of this object.
     */
    private Activity activity;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付
     */
    public void pay(String orderInfo) {
        // payV2 blocks until the user finishes in Alipay, so it runs in doInBackground;
        // onPostExecute runs on the main thread, where the toast and callbacks are touched.
        new AsyncTask<String, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(String... strings) {
                // An SDK exception is printed and the task yields null, which still reaches
                // onPostExecute and is wrapped in PayResult.
                try {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(strings[0], true);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Map<String, String> o) {
                PayResult payResult = new PayResult(o);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付结果  9000	订单支付成功 8000	正在处理中，支付结果未知（有可能已经支付成功
                    PhoneApplication.getInstance();
                    // Only status 9000 counts as success. 8000 shows the pending-confirmation
                    // toast and then still calls fail(), while a status such as 4000 calls fail()
                    // with no toast. When the static callback is null, the result is only logged
                    // or dropped.
                    if (PhoneApplication.payCallbackInterFace != null) {
                        PhoneApplication.getInstance().payCallbackInterFace.success();
                    }
                } else {
                    Log.d("payResult", payResult.toString());
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        UIUtils.toastById(R.string.Pay_result_sure);
                    }
                    PhoneApplication.getInstance();
                    if (PhoneApplication.payCallbackInterFace != null) {
                        PhoneApplication.getInstance().payCallbackInterFace.fail();
                    }
                }
            }
        }.executeOnExecutor(PhoneApplication.executorMian, orderInfo);
    }


    /**
     * 授权
     */
    public void auth(String authInfo) {
        // Same flow as pay but with authV2; its map is also parsed by PayResult and reported to
        // the same shared callback, so a listener sees success or fail without knowing which flow
        // finished.
        new AsyncTask<String, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(String... strings) {
                try {
                    AuthTask authTask = new AuthTask(activity);
                    Map<String, String> result = authTask.authV2(strings[0], true);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Map<String, String> o) {
                PayResult payResult = new PayResult(o);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    PhoneApplication.getInstance();
                    if (PhoneApplication.payCallbackInterFace != null) {
                        PhoneApplication.getInstance().payCallbackInterFace.success();
                    }
                } else {
                    Log.d("payResult", payResult.toString());
                    if (TextUtils.equals(resultStatus, "8000")) {
                        UIUtils.toastById(R.string.Pay_result_sure);
                    }
                    PhoneApplication.getInstance();
                    if (PhoneApplication.payCallbackInterFace != null) {
                        PhoneApplication.getInstance().payCallbackInterFace.fail();
                    }
                }
            }
        }.executeOnExecutor(PhoneApplication.executorMian, authInfo);
    }

    /**
     * 唤起支付宝获取信息
     */
    public void openAuthScheme(PayCallbackInterFace payCallbackInterFace) {
        // The params map carries only the auth URL, whose query parameters set auth_type, scope
        // and state.
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        WeakReference<Activity> mWRActivity = new WeakReference<>(activity);
        // Alipay is opened for AccountAuth with the given scheme name and params; the outcome
        // arrives through the callback below.
        new OpenAuthTask(activity).execute("__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth,
                params, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String resultContent, Bundle bundle) {
                        // Success requires a non-null bundle whose result_code is SUCCESS, and its
                        // auth_code goes to success(). resultCode and resultContent are not read,
                        // so any other outcome shows the failure toast and calls fail().
                        if (bundle != null && "SUCCESS".equals(bundle.getString("result_code"))) {
                            String auth_code = bundle.getString("auth_code");
                            payCallbackInterFace.success(auth_code);
                        } else {
                            UIUtils.toastByText("获取支付宝信息失败" );
                            payCallbackInterFace.fail();
                        }
                    }
                }, true);
    }
}
