package com.dorrevex.videotranslation.db.bean;

import android.widget.ImageView;

public class ImageSubtitlesBean {
    public int leftMargin, topMargin;//控件距离边框的值

    /**
     * type 文字类型
     * 0:汉字
     * 1.阿拉伯语
     * 2.德语
     * 3.法语
     * 4.意大利语
     * 5.日语
     * 6.韩语
     * 7.葡萄牙语
     * 8.俄语
     * 9.西班牙语
     * 10.英语
     */
    public int type = 0;
    public boolean isShow = true;//是否显示
    public ImageView imageView;//控件

    /**
     * type takes the language codes listed above; isShow stays true until changed.
     */
    public ImageSubtitlesBean(int leftMargin, int topMargin, int type, ImageView imageView) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.imageView = imageView;
        this.type = type;
    }
}
