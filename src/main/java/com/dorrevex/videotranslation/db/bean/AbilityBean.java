/*
 * Holds one feature entry: icon, name, description and integer status flags.
 */
package com.dorrevex.videotranslation.db.bean;

public class AbilityBean {
    public String icon;
    public String name;
    public String description;
    public int status;
    public int functionId;
    public int isShow;
}
