/*
 * Two integer flags that decide whether the promotion entry points are shown.
 */
package com.dorrevex.videotranslation.db.bean;

public class PopularizeBean {

    /**
     * isShowHomepageEntry 是否展示首页入口
     * isShowMyEntry 是否展示我的页面推广入口
     */

    public int isShowHomepageEntry;
    public int isShowMyEntry;


}
