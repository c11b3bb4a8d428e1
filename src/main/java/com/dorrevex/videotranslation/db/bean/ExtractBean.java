package com.dorrevex.videotranslation.db.bean;

/**
 * 链接提取结果 (/api/extract/video): a downloadable video URL.
 */
public class ExtractBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
