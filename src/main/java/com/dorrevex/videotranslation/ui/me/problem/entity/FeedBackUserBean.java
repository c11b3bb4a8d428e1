/*
 * Holds one user account's details as public fields: identity and login identifiers, VIP status,
 * balance and earnings, and referral links to a superior promoter.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

public class FeedBackUserBean {
    public long id;

    public String mobile;
    public int vipType;

    public String vipTime;

    public String nickname;//昵称

    public String headPic;//头像

    /**
     * balance and leiJiIncome are strings, so any arithmetic on them needs parsing first.
     */
    public String balance;//余额

    public String leiJiIncome;//累计收益

    public String token;

    public String openid;

    public String wxOpenid;

    public String qqOpenid;

    public String salt;

    public String status;

    public String gmtCreate;

    public String gmtModified;

    public String isDeleted;

    public String loginTime;//最后登录时间

    public String isPromotion; //是否推广员

    public String registerType;

    public String useTimes; //使用次数

    public String appChannelId; //渠道id

    public String superiorUserId; //上级推广员userId

    public String superiorName; //上级推广员名称

}
