package com.dorrevex.videotranslation.vip;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;
import com.dorrevex.stubserver.StubServer;
import com.dorrevex.videotranslation.TestPhoneApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test-only: while {@link #paying} is set, the test plays the payer. The payment provider confirms
 * the order to the stand-in server (its private confirmation, reached only from here) and Alipay
 * answers paid (9000). Otherwise the Alipay stand-in answers as it always does: unpaid.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {

    static boolean paying;

    @RealObject
    private PayTask realObject;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
        if (!paying) {
            return reflector(PayTaskReflector.class, realObject).payV2(orderInfo, showLoading);
        }
        Field apiField = StubServer.class.getDeclaredField("api");
        apiField.setAccessible(true);
        Object api = apiField.get(TestPhoneApplication.server);
        Method paid = api.getClass().getDeclaredMethod("paid", String.class);
        paid.setAccessible(true);
        Matcher m = Pattern.compile("out_trade_no=(\\w+)").matcher(orderInfo);
        paid.invoke(api, m.find() ? m.group(1) : "");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }
}
