/*
 * Holds the server's verdict on whether a feature can be used. The comment below lists what each
 * status value means.
 */
package com.dorrevex.videotranslation.db.bean;

public class AvailableBean {
    //status：状态值，1-可用，2-跳转到智速分享appId的首页，3-跳转到智速分享appId的页面（还需要两个参数，vguid（分享id）和vmodelType(模板类型，现在只有景德镇是有的，用的枚举值）），4-弹窗，弹窗里有一个文本或者图片，跳转的H5由文本或者图片内部的href属性
    // msg：提示信息
    // power：所需积分
    public int status;
    public String msg;
    public int power;

}
