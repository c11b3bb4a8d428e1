/*
 * Describes a recommended app: its name, text, images, an install package address and a link
 * chosen by linkType. Being Serializable lets it travel whole in an intent extra; only id and icon
 * can be changed after it is built.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

/**
 * 推荐应用 (/api/software/...), passed as the extra "softwareBean".
 */
public class SoftwareBean implements Serializable {

    private int id;
    private String icon;
    private String softName;
    private String introduce;//简介
    private String pic;//头图
    private String detailPic;//详情图
    private String packageUrl;//安装包
    private int linkType;//0 详情页，其他 网页
    /**
     * The fields are only ints and Strings, so serialization needs no other Serializable types.
     */
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSoftName() {
        return softName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPic() {
        return pic;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }
}
