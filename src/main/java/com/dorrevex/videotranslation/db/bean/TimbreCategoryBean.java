package com.dorrevex.videotranslation.db.bean;

/**
 * 音色分类; id 0 is the default category.
 */
public class TimbreCategoryBean {

    private int id;
    private String category;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }
}
