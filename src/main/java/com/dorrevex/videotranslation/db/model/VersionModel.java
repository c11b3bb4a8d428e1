package com.dorrevex.videotranslation.db.model;

/**
 * 版本信息 (/api/about/version/android).
 */
public class VersionModel {

    public String version;//如 1.2.3
    public int isRemind;//1 提示更新
    public String updateContent;
    public String packageUrl;//安装包
}
