/*
 * Holds voice choices: timbre categories and voices. Both lists stay null until assigned.
 */
package com.dorrevex.videotranslation.db.bean;

import java.util.List;

public class SubtitlesVoiceBean {
    public List<TimbreCategoryBean> categoryList;
    public List<TimbreBean> voiceList;

}
