/*
 * Callback delivering a translation result: a success flag, the generated subtitle text list, and
 * the source and target LanguageBean.
 */
package com.dorrevex.videotranslation.common.listener;

import com.dorrevex.videotranslation.db.bean.LanguageBean;
import com.dorrevex.videotranslation.db.bean.SubtitlesGenerateTextBean;

import java.util.List;

public interface OnGenerateListener {
    //请求翻译返回
    void onTextListBean(boolean type, List<SubtitlesGenerateTextBean> textList, LanguageBean language, LanguageBean translateLanguage);
}
