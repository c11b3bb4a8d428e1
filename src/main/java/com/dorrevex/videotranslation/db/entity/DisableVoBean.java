/*
 * Plain holder for the three freeze details, each a string read and written only through its own
 * getter and setter; nothing here parses or checks the values, so any field never set stays null.
 */
package com.dorrevex.videotranslation.db.entity;

/**
 * 冻结账户信息 (the data of a code-621 answer, or copied from UserEntity).
 */
public class DisableVoBean {

    private String disableDay;//冻结期限
    private String disableReason;//冻结原因
    /**
     * Kept as text, not a date, so any formatting or time comparison happens outside this class.
     */
    private String disableUnsealTime;//解封时间

    public String getDisableDay() {
        return disableDay;
    }

    public void setDisableDay(String disableDay) {
        this.disableDay = disableDay;
    }

    public String getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    public String getDisableUnsealTime() {
        return disableUnsealTime;
    }

    public void setDisableUnsealTime(String disableUnsealTime) {
        this.disableUnsealTime = disableUnsealTime;
    }
}
