package com.dorrevex.videotranslation.db.bean;

/**
 * linkType and isJump are strings, so compare with "1"/"2" and "Yes"/"No", not numbers.
 */
public class AdvertBean {

    //// appModuleId
    //1:智能绘图、2:海报排版、3:无损修复、 4:“漫剧项目”、5:“短剧剪辑”、 6:福利专区、7：抽个奖

    //如果linkType为1，能直接打开了
    //如果linkType为2，并且appModuleId为6，存在dialog
    public int appId;//点击跳转的模块id。可以不理会。
    public String url;//网址链接。
    public String appModuleName;

    public int appModuleId;//应用模块id。
    public String showPage;
    public String linkTarget; //0-当前页面，1-新开页面
    public String isJump;//是否跳转，点击是否有效。Yes有效，No无效
    public int staySecond;//停留时间。s单位。
    public String linkType;//跳转类型：1-内链（如福利专区、内测页），2-外联（如广告、官网）
}
