/*
 * Carries a reply's text and images for the feedback that feedbackId names.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

import java.util.List;

/**
 * 回复的bean .
 *
 */
public class FeedbackReplyBean {

    public long feedbackId;

    public String content;

    public List<String> urls;
}
