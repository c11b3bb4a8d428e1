/*
 * A language entry with a numeric id, a language code and a display name.
 */
package com.dorrevex.videotranslation.db.bean;

public class LanguageBean {

    /**
     * Leaves id at 0 and both strings null, ready for the public fields to be filled in later.
     */
    public LanguageBean() {
    }
    public LanguageBean(int id, String language, String languageName) {
        this.id = id;
        this.language = language;
        this.languageName = languageName;
    }


    /**
     * 编号
     */
    public int id;
    /**
     * 语言code获取规则简写
     */
    public String language;
    /**
     * 语言名称
     */
    public String languageName;

}
