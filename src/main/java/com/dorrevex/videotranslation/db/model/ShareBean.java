/*
 * Share payload of title, content, logo, url and a long id, plus an int type code.
 */
package com.dorrevex.videotranslation.db.model;

public class ShareBean {
    public String content;
    public String logo;
    public String title;
    public String url;
    public long id;
    /**
     * 1活动，2h5
     */
    public int type;
}
