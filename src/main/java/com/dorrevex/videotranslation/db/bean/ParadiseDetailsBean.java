package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

public class ParadiseDetailsBean implements Serializable {

    /**
     * pic
     * link
     * name
     * id
     */
    public String pic;//封面
    public String link;//网址
    public String name;
    /**
     * id is text, not a number, so compare it as a string.
     */
    public String id;
}
