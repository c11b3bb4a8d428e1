// Stand-in for the Alipay SDK (not served on Maven Central): the account authorization is
// cancelled; the callback gets code 6001 and no result bundle.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback,
                        boolean showLoading) {
        callback.onResult(6001, "user cancelled", null);
    }
}
