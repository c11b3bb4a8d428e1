package com.dorrevex.videotranslation.db.model;

import java.io.Serializable;

public class VipModel implements Serializable {


    /**
     * memberName : vip会员
     * price : 1.0
     * type : 1
     * originalPrice : 1.0
     * validNum : 10
     * id : 10
     * power : 2
     * validUnit : 日
     * memberExplain : h
     * durationDesc : 附赠3次翻译在线/离线
     * isForever : 0
     * isDefault : 0
     * isSingle : 1
     */

    public String memberName;
    public double price;
    public int type;
    public double originalPrice;
    public int validNum;
    public long id;
    public int power;
    public String validUnit;
    public String memberExplain;
    /**
     * productId is absent from the sample above, so it may stay null after parsing.
     */
    public String productId;
    public String durationDesc;
    /**
     * isForever, isDefault and isSingle are int flags; the sample shows only 0 and 1.
     */
    public int isForever;
    public int isDefault;
    /**
     * isSingle : 1
     */

    public int isSingle;
}
