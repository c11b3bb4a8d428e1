/*
 * A serializable income entry: time, remark, amount, and the level, uid and name of the
 * subordinate who produced it.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

public class RevenueRecordBean implements Serializable {
    /**
     * createTime : 2024-05-06 17:52:04
     * income : 0.85
     * subordinateLevel : 2
     */

    public String createTime;
    public String remark;
    public double income;

    public int subordinateLevel;

    public String subordinateUid;
    public String subordinateName;


}
