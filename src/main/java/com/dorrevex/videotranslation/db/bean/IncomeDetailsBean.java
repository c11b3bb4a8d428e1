/*
 * A serializable summary of referral earnings. It holds the totals, the reward ratios and the
 * cash-out limits. It also holds three promotion statistics blocks (all, first level, second
 * level) and lists of invited users, withdrawals and income records.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Amounts use different units. totalIncomeAmount is a double in yuan, but incomeBalance is an int
 * in cents, so 150 means 1.50. The three lists start empty, so they are not null unless
 * reassigned.
 */
public class IncomeDetailsBean implements Serializable {

    /**
     * 问题
     */
    public String problem;
    /**
     *  提现规则
     */
    public String cashOutRule;

    /**
     * 累计收益（元）
     */
    public double totalIncomeAmount;
    /**
     * 收益（分）
     */
    public int incomeBalance;

    /**
     * 一级奖励比例（如50%）
     */
    public double levelRewardProportion;
    /**
     * 二级奖励比例（如50%）
     */
    public double secondLevelRewardProportion;
    /**
     * 最大提现金额
     */
    public double maxCashOutAmount;
    /**
     * 允许申请提现最小金额
     */
    public double minCashOutAmount;
    /**
     * 提现金额
     */
    public double cashOutAmount;

    /**
     * 邀请人数
     */
    public int invitedPeopleNum;

    /**
     * 全部推广新信息
     */
    public TuiGuangXxBean appTuiGuangXxVOAll;
    /**
     * 一级推广新信息
     */
    public TuiGuangXxBean appTuiGuangXxVoOne;
    /**
     * 二级推广新信息
     */
    public TuiGuangXxBean appTuiGuangXxVoTwo;

    /**
     * 推广人员信息列表
     */
    public List<TuiGuangUserBean> appTuiGuangUserVOList = new ArrayList<>();

    /**
     * 提现记录列表
     */
    public List<WithdrawalRecordBean> withdrawalRecordsList = new ArrayList<>();

    /**
     * 收益记录列表
     */
    public List<RevenueRecordBean> revenueRecordsList = new ArrayList<>();

}
