package com.dorrevex.videotranslation.db.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数: the JSON string returned by /api/order/toPay for payType 1 (WeChat APP-pay keys).
 */
public class WxPayEntity {

    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
