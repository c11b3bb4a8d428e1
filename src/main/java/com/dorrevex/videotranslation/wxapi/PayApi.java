/*
 * Builds a WeChat PayReq from the server's pay parameters and hands it to the WeChat SDK. This
 * class never reports success; only its two early failure paths call fail(), which forwards to the
 * app-wide callback when one is registered.
 */
package com.dorrevex.videotranslation.wxapi;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.db.model.WxPayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat APP pay. The outcome reaches PhoneApplication.payCallbackInterFace: fail() at once when
 * WeChat is missing or the request cannot be handed over, otherwise from the WeChat pay result.
 */
public class PayApi {

    public static void wxPay(Activity activity, WxPayEntity entity) {
        // A null or empty appid in the answer falls back to the app's configured WeChat id, so the
        // same id is used for creating the api, registering and the request.
        String appId = TextUtils.isEmpty(entity.appid) ? ContentValue.WXAppId : entity.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            UIUtils.toastByText("请先安装微信");
            // Fails at once because, with WeChat not installed, no pay result will come back.
            fail();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.sign = entity.sign;
        // sendReq returning false means the request never reached WeChat; true only means it was
        // handed over, and the payment result arrives later.
        if (!api.sendReq(req)) {
            fail();
        }
    }

    private static void fail() {
        // With no callback registered, a failure is dropped without any notice.
        if (PhoneApplication.payCallbackInterFace != null) {
            PhoneApplication.payCallbackInterFace.fail();
        }
    }
}
