package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

/**
 * type is an int code but sex is a string code, so compare sex with "1", "2" or "3".
 */
public class RecordListBean implements Serializable {

    /**
     * 报告id
     */
    public long reportId;

    /**
     * 实体id
     */
    public String entityId;

    /**
     * 实体名称
     */
    public String entityName;

    /**
     * 实体类型
     * 1-身份证
     * 2-银行卡
     * 3-车牌
     * 4-个人财产清单
     * 5-企业财产清单
     */
    public int type;

    /**
     * 性别
     * 1-男
     * 2-女
     * 3-其他
     */
    public String sex;
    /**
     * 报告唯一码
     */
    public String reportNo;

    /**
     * 创建时间
     */
    public String createTime;



}
