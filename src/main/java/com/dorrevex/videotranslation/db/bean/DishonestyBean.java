package com.dorrevex.videotranslation.db.bean;

/**
 * 失信查询 (/api/dishonesty/...); no field of it is read.
 */
public class DishonestyBean {

    public static class DishonestyRecordListBean {
    }
}
