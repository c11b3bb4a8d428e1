package com.dorrevex.videotranslation.db.model;

public class TuWenShareBean {

    /**
     * shareContent : 分享内容
     * sharePic : 分享图片
     * shareTitle : 分享标题
     * link : https://www.baidu.com/
     * pic : https://img1.baidu.com/it/u=2911161124,2561874381&fm=26&fmt=auto
     * shareLink : https://www.baidu.com/
     * content : 内容
     * type : 1
     * title : 图文标题
     */

    public String shareContent;
    public String sharePic;
    public String shareTitle;
    public String link;
    public String pic;
    public String shareLink;
    public String content;
    /**
     * type is a String here, so compare it with "1" rather than with the integer 1 that ShareBean
     * uses.
     */
    public String type;
    public String title;

}
