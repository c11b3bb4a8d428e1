/*
 * A serializable pair of language lists: source languages and target languages. Both stay null
 * until assigned.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;
import java.util.List;

public class TranslationLanguageBean implements Serializable {

    /**
     * 源语言
     */
    public List<LanguageBean> sourceLangList;
    /**
     * 要翻译的语言
     */
    public List<LanguageBean> targetLangList;
}
