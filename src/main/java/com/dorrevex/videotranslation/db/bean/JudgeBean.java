/*
 * The outer class carries no fields. Each judgment found is a JudgeRecordListBean holding the case
 * number, title, province and case type as read-only text.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * 裁判文书查询 (/api/judge/...).
 */
public class JudgeBean {

    public static class JudgeRecordListBean {
        private String caseNo;//文书案号
        private String title;
        private String province;
        private String caseType;

        public String getCaseNo() {
            return caseNo;
        }

        public String getTitle() {
            return title;
        }

        public String getProvince() {
            return province;
        }

        public String getCaseType() {
            return caseType;
        }
    }
}
