// Stand-in for the Alipay SDK (not served on Maven Central): no payment can be made, so every
// payment answers unpaid, as when the user cancels: resultStatus "6001".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class PayTask {

    /**
     * Nobody pays here. Only a test puts a payer in, by reflection, with code that lies among the
     * tests; it gets the order info, and the payment then answers paid: resultStatus "9000".
     */
    private static Consumer<String> payer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        Consumer<String> p = payer;
        if (p != null) {
            p.accept(orderInfo);
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
