/*
 * A serializable settings row: count text, name, id and an image resource.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

public class SettingBean implements Serializable {
    public String num;
    public String name;
    public int id;

    public int img;
}
