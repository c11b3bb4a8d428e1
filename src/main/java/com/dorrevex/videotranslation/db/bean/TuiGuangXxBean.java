/*
 * Serializable promotion statistics: spending amount, spending headcount, income and invitations,
 * each given for today and in total.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

/**
 * Amounts are doubles and headcounts are ints. A whole-number amount such as
 * todayExpenditureAmount : 2 is held as 2.0, while a count field only holds whole numbers.
 */
public class TuiGuangXxBean implements Serializable {
    /**
     * todayExpenditureAmount : 2
     * todayExpenditureNum : 0
     * todayIncome : 0
     * todayInvitedPeopleNum : 5
     * totalExpenditureAmount : 0
     * totalExpenditureNum : 0
     * totalIncome : 0
     * totalInvitedPeopleNum : 0
     */
    /**
     * 当日支出金额
     */
    public double todayExpenditureAmount;
    /**
     * 当日支出人数
     */
    public int todayExpenditureNum;
    /**
     * 当日收益
     */
    public double todayIncome;
    /**
     * 当日邀请人数
     */
    public int todayInvitedPeopleNum;
    /**
     * 总支出金额
     */
    public double totalExpenditureAmount;
    /**
     * 总支出人数
     */
    public int totalExpenditureNum;
    /**
     * 累计收益
     */
    public double totalIncome;
    /**
     * 累计邀请人数
     */
    public int totalInvitedPeopleNum;
}
