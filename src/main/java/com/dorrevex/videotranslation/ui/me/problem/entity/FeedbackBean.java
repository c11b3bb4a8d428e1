/*
 * One entry in the user's feedback list; FeckBackMyAdapter shows a reply marker when replyStatus
 * is 2.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

public class FeedbackBean {

    /**
     * feedbackId.
     */
    public long feedbackId;

    /**
     * replyStatus 回复状态（2为已回复）.
     */
    public int replyStatus;

    /**
     * createTime 生成时间.
     */
    public String createTime;

    /**
     * content.
     */
    public String content;
}
