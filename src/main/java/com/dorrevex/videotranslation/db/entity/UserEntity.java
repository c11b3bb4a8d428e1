/*
 * greenDAO entity mirroring the signed-in user's profile, keyed by the server's user id, with
 * userId holding the same number as a primitive. Membership fields, remaining points, the freeze
 * flag and the three freeze details come from the server, while accountType and the two account
 * strings exist only on the device. The full constructor takes every column in field order, and
 * the empty one is for filling a user field by field after parsing.
 */
package com.dorrevex.videotranslation.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user: parsed from /api/appUser and kept in the local database.
 */
@Entity
public class UserEntity {

    @Id
    private Long id;//服务器用户id，也是本地主键
    /**
     * Primitive copy of the id, so it reads 0 when never set, while id itself can be null.
     */
    private long userId;//本地保存的服务器用户id
    private String name;//昵称
    private String icon;//头像
    /**
     * Any value other than 2 or 3, including the 0 of an unset field, counts as an ordinary user.
     */
    private int userType;//2 会员，3 永久会员，其他普通用户
    private String memberName;//会员名称
    private String expirationDate;//到期时间
    private int restPower;//剩余点数
    /**
     * 0 when no withdrawal account has been chosen, since only 1 and 2 name an account.
     */
    private int accountType;//仅本地：提现账户 1 微信 2 支付宝
    private String wxAccount;//仅本地：绑定的微信账户
    private String zfbAccount;//仅本地：绑定的支付宝账户
    /**
     * Only 1 means frozen; the unset 0 and any other value leave the account usable, and the three
     * fields below carry the details of a freeze.
     */
    private int isDisable;//1 冻结
    private String disableDay;//冻结期限
    private String disableReason;//冻结原因
    private String disableUnsealTime;//解封时间

    /**
     * Argument order follows field order; swapping two neighbouring String arguments would still
     * compile but put values in the wrong columns.
     */
    public UserEntity(Long id, long userId, String name, String icon, int userType, String memberName, String expirationDate, int restPower, int accountType, String wxAccount, String zfbAccount, int isDisable, String disableDay, String disableReason, String disableUnsealTime) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.icon = icon;
        this.userType = userType;
        this.memberName = memberName;
        this.expirationDate = expirationDate;
        this.restPower = restPower;
        this.accountType = accountType;
        this.wxAccount = wxAccount;
        this.zfbAccount = zfbAccount;
        this.isDisable = isDisable;
        this.disableDay = disableDay;
        this.disableReason = disableReason;
        this.disableUnsealTime = disableUnsealTime;
    }

    public UserEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getRestPower() {
        return this.restPower;
    }

    public void setRestPower(int restPower) {
        this.restPower = restPower;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getWxAccount() {
        return this.wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public String getZfbAccount() {
        return this.zfbAccount;
    }

    public void setZfbAccount(String zfbAccount) {
        this.zfbAccount = zfbAccount;
    }

    public int getIsDisable() {
        return this.isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public String getDisableDay() {
        return this.disableDay;
    }

    public void setDisableDay(String disableDay) {
        this.disableDay = disableDay;
    }

    public String getDisableReason() {
        return this.disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    public String getDisableUnsealTime() {
        return this.disableUnsealTime;
    }

    public void setDisableUnsealTime(String disableUnsealTime) {
        this.disableUnsealTime = disableUnsealTime;
    }
}
