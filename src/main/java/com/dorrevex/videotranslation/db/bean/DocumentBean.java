/*
 * The outer class carries no fields; each recommended document is a DocumentListBean with a name
 * and a link.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * 文书推荐 (/api/judge/document/recommend).
 */
public class DocumentBean {

    public static class DocumentListBean {
        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
