/*
 * A serializable content section with a name, a show flag, a row limit and its entries.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParadiseBean implements Serializable {

    /**
     * name
     * isShow   是否展示
     * numberOfRows 最大展示条数
     * contentList列表
     */
    public String name;
    public int isShow;
    public int numberOfRows;

    /**
     * Starts empty, so callers can iterate it without a null check unless it is replaced.
     */
    public List<ParadiseDetailsBean> contentList = new ArrayList<>();
}
