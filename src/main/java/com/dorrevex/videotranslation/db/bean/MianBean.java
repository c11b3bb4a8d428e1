package com.dorrevex.videotranslation.db.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Both flags use 1 to show and 0 to hide; functionList starts empty.
 */
public class MianBean {
    //isShowAigc		                 是否展示aigc		int		否	是否展示aigc 0 不显示，1显示
    //isShowReport		             是否展示检测报告 	int		否	是否展示检测报告 0不显示，1显示
    //functionList		             可用功能列表	List<Map<String,Object>>	否

    public int isShowAigc;
    public int isShowReport;


    public List<AbilityBean> functionList = new ArrayList<>();
}
