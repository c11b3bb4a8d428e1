// Stand-in for the Alipay SDK (not served on Maven Central): authorization never completes; it
// answers as cancelled by the user: resultStatus "6001".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.cancelled();
    }
}
