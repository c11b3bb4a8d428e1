package com.dorrevex.videotranslation.db.bean;

/**
 * type is text and id an int file id.
 */
public class ReportBean {
    //    type：ARM 客户端引擎下载地址，必填
//    id：文件id
    public String type;
    public int id;

}
