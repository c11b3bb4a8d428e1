/*
 * Plain order record: string id, order number, creation time, member name and isFree flag, plus a
 * double pay amount and int pay status and pay type codes.
 */
package com.dorrevex.videotranslation.db.model;

public class OrderModel {


    /**
     * isFree : 1
     * memberName : 翻译次数套餐-翻译在线
     * payAmount : 0.0
     * payStatus : 1
     * payType : 3
     */

    public String createTime;
    public String id;
    public String isFree;
    public String memberName;
    public String orderNo;
    public double payAmount;
    public int payStatus;
    public int payType;
}
