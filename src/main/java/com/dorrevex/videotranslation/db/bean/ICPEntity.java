package com.dorrevex.videotranslation.db.bean;

public class ICPEntity {
    /**
     * link
     * icpNo
     * isShow
     */
    public String link;//网址

    public String icpNo;

    /**
     * isShow is text, so compare with "Yes", not a boolean.
     */
    public String isShow;//Yes显示  No隐藏
}
