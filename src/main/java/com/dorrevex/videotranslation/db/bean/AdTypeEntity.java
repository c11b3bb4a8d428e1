package com.dorrevex.videotranslation.db.bean;

/**
 * Wraps a single ad slot code; values are listed below.
 */
public class AdTypeEntity {

    // adType：
    // 0-冷启动
    // 1-底部bottom，
    // 2-首页banner（滚动），
    // 3-搜索管理（默认显示在卡通列表上面），
    // 4-分类选择（默认显示在卡通列表上面），
    // 5-语音推荐（默认显示在卡通推荐上面），
    // 6-动漫模型（默认显示在卡通推荐上面），
    // 7-动漫视频（默认显示在卡通推荐上面），
    // 10-会员页
    public int adType;

}
