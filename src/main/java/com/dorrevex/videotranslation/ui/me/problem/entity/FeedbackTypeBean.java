/*
 * One feedback category; FeckBackTypeAdapter displays its backName.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

/**
 * 反馈類別bean .
 *
 */
public class FeedbackTypeBean {

    public long backId;

    public String backName;

    public String appId;

    public int delFlag;
}
