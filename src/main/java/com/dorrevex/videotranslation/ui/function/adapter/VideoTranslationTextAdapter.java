/*
 * Binds subtitle segments as editable source and target text pairs, each with the segment's start
 * time. Saving edited source text sends it to TranslationHttp with the stored id; on success both
 * texts are written back into the bean. Saving edited target text is only written locally. Tapping
 * either field collapses the given AppBarLayout and marks the bean as expanded. Beans are changed
 * in place, so rebinding shows the edits.
 */
package com.dorrevex.videotranslation.ui.function.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.view.TranslationTextEditView;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.http.TranslationHttp;

import java.util.List;

public class VideoTranslationTextAdapter extends BaseQuickAdapter<VideoTranslationTextBean, BaseViewHolder> {
    FragmentActivity activity;
    /**
     * Language labels are read on every bind, so after a setter only rows bound later, or after
     * `notifyDataSetChanged`, show the new value.
     */
    AppBarLayout appbar; String sourceLanguage = "", targetLanguage = "";
    long id;

    public VideoTranslationTextAdapter(List<VideoTranslationTextBean> list, long id, FragmentActivity activity, AppBarLayout appbar) {
        super(R.layout.item_translation_text, list);
        this.activity = activity;
        this.appbar = appbar;
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTranslationTextBean entity) {
        TranslationTextEditView et_target = helper.getView(R.id.et_target);
        //字幕开始时间
        TextView tvStartTime = helper.getView(R.id.tv_start_time);

        //原文文本框
        TranslationTextEditView et_source = helper.getView(R.id.et_source);
        //原文文本标识
        TextView tvSourceTip = helper.getView(R.id.tv_source_tip);
        //译为文本标识
        TextView tvTargetTip = helper.getView(R.id.tv_target_tip);

        // Both fields are reset on each bind because item views are recycled.
        et_source.setBackground(R.drawable.shape_white_r6);
        et_target.setBackground(R.drawable.shape_white_r6);

        tvSourceTip.setText("原文(" + sourceLanguage + ")：");
        tvTargetTip.setText("译文(" + targetLanguage + ")：");

        et_target.setText(entity.getTargetText());
        tvStartTime.setText(entity.getStartTime());
        et_source.setText(entity.getSourceText());
        et_source.setTextListener(new TranslationTextEditView.TextListener() {
            @Override
            public void save(String text) {
                /**
                 * 修改原文后再进行翻译
                 */
                TranslationHttp.get().translationText(id, "",
                        "", text, activity, new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String bean) {
                                // The views and the bean change only after translation succeeds;
                                // on failure the bean keeps its old texts.
                                et_source.setText(text);
                                et_target.setText(bean);
                                entity.setSourceText(text);
                                entity.setTargetText(bean);
                                // Marked saved and no longer expanded, matching the `retract` call
                                // below.
                                entity.setSave(true);
                                entity.setExpand(false);
                                et_source.retract();
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
            }

            @Override
            public void click() {
                // Collapses the app bar with animation and records on the bean that this segment
                // is expanded.
                appbar.setExpanded(false, true);
                entity.setExpand(true);
            }
        });
        et_target.setTextListener(new TranslationTextEditView.TextListener() {
            @Override
            public void save(String text) {
                /**
                 * 只修改译文
                 */
                et_target.setText(text);
                // Unlike the source save, no request is made: only the target text changes, and
                // the source stays as it was.
                entity.setTargetText(text);
                entity.setSave(true);
                entity.setExpand(false);
                et_target.retract();
            }

            @Override
            public void click() {
                appbar.setExpanded(false, true);
                entity.setExpand(true);
            }
        });
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }
}
