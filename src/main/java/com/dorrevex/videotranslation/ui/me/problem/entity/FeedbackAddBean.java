package com.dorrevex.videotranslation.ui.me.problem.entity;

import java.util.List;

/**
 * 反馈提交参数.
 *
 */
public class FeedbackAddBean {

    /**
     * 用户名.
     */
    public String userName;

    /**
     * 头像.
     */
    public String userUrl;

    /**
     * 用户编号.
     */
    public String userId;

    /**
     * APP登錄類型.
     */
    public int loginType;

    /**
     * 手机型号.
     */
    public String phoneModel;

    /**
     * 手机名称.
     */
    public String phoneName;

    /**
     * 手机系统版本.
     */
    public String phoneSystemVersion;

    /**
     * 手机系统.
     */
    public String phoneSystem;

    /**
     * app版本.
     */
    public String phoneAppVersion;

    /**
     * 手机分辨率.
     */
    public String phoneResolution;

    /**
     * 网络状态.
     */
    public String phoneNetwork;

    /**
     * app编号.
     */
    public String appId;

    /**
     * app名称.
     */
    public String appName;

    /**
     * 途径.
     */
    public String sources;

    /**
     * 用户身份.
     */
    public String userType;

    /**
     * 会员开始时间.
     */
    public String memberStartTime;

    /**
     * 会员结束时间.
     */
    public String memberEndTime;

    /**
     * 联系方式.
     */
    public String contactWay;

    /**
     * 反馈内容.
     */
    public String content;

    /**
     * 问题类型编号.
     */
    public long contentType;

    /**
     * 图片.
     */
    public List<String> urls;

    /**
     * 购买状态.
     */
    public String buyType;
}
