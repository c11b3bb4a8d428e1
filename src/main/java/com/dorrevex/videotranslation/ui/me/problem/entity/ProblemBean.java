/*
 * One common question and answer; FeckBackListAdapter renders issue as HTML.
 */
package com.dorrevex.videotranslation.ui.me.problem.entity;

import java.io.Serializable;

/**
 * 问题Bean .
 *
 */
public class ProblemBean implements Serializable {

    public long commonId;

    public String issue;

    public String answer;

    public int appId;
}
