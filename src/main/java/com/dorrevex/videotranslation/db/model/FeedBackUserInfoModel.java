/*
 * Read-only model filled from JSON: it has getters only, so every field is set by the parser, and
 * a key missing from the answer leaves its String null and payWay at 0.
 */
package com.dorrevex.videotranslation.db.model;

/**
 * 反馈用的用户信息 (/api/appUser/feedbackUserInfo); forwarded to the feedback server.
 */
public class FeedBackUserInfoModel {

    private String buyType;
    private String memberStartTime;
    private String memberEndTime;
    private String orderNum;
    private String payMoney;
    private String payTime;
    /**
     * A missing key gives 0, which falls under WeChat, since only 1 is taken as Alipay.
     */
    private int payWay;//1 支付宝，其他 微信
    private String userName;
    /**
     * A string here, unlike the int userType on UserEntity, so the value is handed on as text
     * without being interpreted.
     */
    private String userType;
    private String userUrl;

    public String getBuyType() {
        return buyType;
    }

    public String getMemberStartTime() {
        return memberStartTime;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserUrl() {
        return userUrl;
    }
}
