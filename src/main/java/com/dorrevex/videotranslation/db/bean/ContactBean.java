/*
 * One contact entry: a label, an icon and the contact text, with type choosing between dialling
 * and copying it.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * 联系方式 (/api/about/contact).
 */
public class ContactBean {

    private String name;
    private String icon;
    private String contact;//电话号码或文字
    private int type;//0 拨打电话，其他 复制

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContact() {
        return contact;
    }

    public int getType() {
        return type;
    }
}
