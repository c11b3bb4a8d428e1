/*
 * One message in a feedback conversation, with its text, images, avatar and reply time.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复聊天信息.
 */
public class FeedbackInfoBean {

    /**
     * Starts as an empty list so FeedBackMsgAdapter can call size() without a null check.
     */
    public List<String> urls = new ArrayList<>();

    /**
     * feedbackId.
     */
    public long feedbackId;

    /**
     * recordId.
     */
    public long recordId;

    /**
     * replyTime 回复时间.
     */
    public String replyTime;

    /**
     * contactWay 查看联系方式.
     */
    public String contactWay;

    public int replyStatus;
    public String content;
    public String isRead;

    /**
     * userUrl.
     */
    public String userUrl;
}
