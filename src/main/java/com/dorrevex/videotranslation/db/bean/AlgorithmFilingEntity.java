/*
 * Holds the filing response: a top-level show flag, one linked settings entry with its own flag,
 * and a list of filings, each with a name and a number.
 */
package com.dorrevex.videotranslation.db.bean;

import java.util.List;

/**
 * 算法备案 (/api/rule/algorithmFiling). isShow is text: "1" shows the entry.
 */
public class AlgorithmFilingEntity {

    /**
     * No setter or constructor assigns these fields, so they stay null unless the code that builds
     * the object from the response fills them. Compare the flags with equals("1").
     */
    private String isShow;
    private AlgorithmFilingSetBean algorithmFilingSet;
    private List<AlgorithmFilingListBean> algorithmFilingList;

    public String getIsShow() {
        return isShow;
    }

    public AlgorithmFilingSetBean getAlgorithmFilingSet() {
        return algorithmFilingSet;
    }

    public List<AlgorithmFilingListBean> getAlgorithmFilingList() {
        return algorithmFilingList;
    }

    public static class AlgorithmFilingSetBean {
        private String isShow;//"1" 显示
        private String name;
        private String link;

        public String getIsShow() {
            return isShow;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }

    public static class AlgorithmFilingListBean {
        private String name;
        private String no;//备案编号

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }
    }
}
