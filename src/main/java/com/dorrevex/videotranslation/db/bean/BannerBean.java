/*
 * One slide of a banner carousel: its image, how many seconds it stays, and where a tap leads.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * 应用推荐轮播图 (/api/software/banner/android).
 */
public class BannerBean {

    /**
     * All fields are read-only here; unset ones stay 0 or null.
     */
    private int id;
    private String banner;//图片
    private int stopSecond;//停留秒数
    private int linkType;//0 详情页，其他 网页
    private String link;

    public int getId() {
        return id;
    }

    public String getBanner() {
        return banner;
    }

    public int getStopSecond() {
        return stopSecond;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }
}
