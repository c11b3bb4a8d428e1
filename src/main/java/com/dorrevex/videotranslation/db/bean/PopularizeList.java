/*
 * A serializable promotion item: display name, link, picture and a jump-type string.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

public class PopularizeList implements Serializable {
    /**
     * name
     * link
     * pic
     * type   跳转类型
     */
    public String name;
    public String link;
    public String pic;
    public String type;
}
