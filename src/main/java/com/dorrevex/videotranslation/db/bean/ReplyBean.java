/*
 * Holds a reply's content, images and time, each as a private string behind a getter and a setter.
 */
package com.dorrevex.videotranslation.db.bean;

public class ReplyBean {
    //"replyContent":"回复回复"
    //"replyImgs":"图片"
    //"replyTime":"回复时间"
    private String replyContent;

    /**
     * Images are kept as one string rather than as a list.
     */
    private String replyImgs;
    private String replyTime;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyImgs() {
        return replyImgs;
    }

    public void setReplyImgs(String replyImgs) {
        this.replyImgs = replyImgs;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
