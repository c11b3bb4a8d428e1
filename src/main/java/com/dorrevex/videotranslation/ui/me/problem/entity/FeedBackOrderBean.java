/*
 * Holds one order record as public fields.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

public class FeedBackOrderBean {
    public String id;
    public String orderNo;
    public double price;
    /**
     * payPrice and seven text fields start at 0 or empty rather than null; the remaining strings,
     * such as id and status, start null.
     */
    public double payPrice = 0;
    public String status;
    public String itemName = "";
    public int payType;
    public String payTime = "";
    public String gmtCreate = "";
    public String gmtModifie = "";
    public String isDeleted;
    public String type;
    public String newType;
    public String userId;
    public String taskDisId = "";
    public String duration = "";
    public String companyType = "";
}
