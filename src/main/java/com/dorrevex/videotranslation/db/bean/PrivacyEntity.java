/*
 * Holds the title and content of one agreement text. The only constructor sets both together.
 */
package com.dorrevex.videotranslation.db.bean;

public class PrivacyEntity {

    //0.1 首页隐私协议
    //0.2 我的页面隐私政策
    //0.3 我的页面服务协议
    public String title;
    public String content;

    public PrivacyEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
