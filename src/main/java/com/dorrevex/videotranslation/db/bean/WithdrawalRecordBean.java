/*
 * A serializable cash-out record: audit and payout status codes, order number, creation time,
 * amount and payout method.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

/**
 * cashOutMoney is a double, so the sample value 1 is held as 1.0. The status and method fields
 * stay integer codes.
 */
public class WithdrawalRecordBean implements Serializable {

    /**
     * auditStatus : 0
     * remark :
     * orderNo : 1000202405060001
     * cashOutStatus : 1
     * createTime : 2024-05-06 17:53:32
     * cashOutMoney : 1
     * cashOutWay : 1
     */

    public int auditStatus;
    public String remark;
    public String orderNo;
    public int cashOutStatus;
    public String createTime;
    public double cashOutMoney;
    public int cashOutWay;


}
