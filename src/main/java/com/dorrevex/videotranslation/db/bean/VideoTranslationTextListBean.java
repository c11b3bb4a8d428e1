/*
 * Wraps the translation text response: the source and target language values and the list of
 * lines, which stays null if the code building the object never sets it.
 */
package com.dorrevex.videotranslation.db.bean;

import java.util.List;

/**
 * 翻译文本 (/api/video/translation/text, /api/audio/translation/text).
 */
public class VideoTranslationTextListBean {

    private String sourceLanguage;
    private String targetLanguage;
    private List<VideoTranslationTextBean> textList;

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public List<VideoTranslationTextBean> getTextList() {
        return textList;
    }
}
