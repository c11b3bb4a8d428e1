/*
 * Shows subtitle segments as editable rows with formatted start and end times, a source-text
 * editor, an optional target-text editor and a delete button. Saving source text either stores it
 * directly or first sends it for translation between the activity's two chosen languages, writing
 * the first result into the bean's target text. Saving target text stores it directly. Every save
 * marks the bean saved and collapsed, and tapping an editor marks it expanded. isTwoLanguage,
 * isSecondFy and type are read when a save happens, so changing them also affects rows already
 * bound.
 */
package com.dorrevex.videotranslation.ui.video.letter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.utils.DateUtils;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.view.TranslationTextEditView;
import com.dorrevex.videotranslation.db.bean.SubtitlesGenerateTextBean;
import com.dorrevex.videotranslation.http.SubtitlesHttp;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterActivity;

import java.util.List;

public class SubtitlesGenerateAdapter extends BaseQuickAdapter<SubtitlesGenerateTextBean, BaseViewHolder> {

    String sourceLanguage = "";
    String targetLanguage = "";
    /**
     * When true, the target editor is shown and every source save goes through translation.
     */
    private boolean isTwoLanguage = false;
    /**
     * Together with type 1, makes source saves translate even with one language shown; the result
     * then goes only into the bean, because the target editor is hidden.
     */
    private boolean isSecondFy = false;

    private int type = 0;

    VideoLetterActivity activity;

    public SubtitlesGenerateAdapter(List<SubtitlesGenerateTextBean> data,boolean isTwoLanguage, VideoLetterActivity activity) {
        super(R.layout.item_subtitles_generate, data);
        this.activity = activity;
        this.isTwoLanguage = isTwoLanguage;
    }


    @Override
    protected void convert(BaseViewHolder helper, SubtitlesGenerateTextBean entity) {
        TextView tvStartTime = helper.getView(R.id.tv_start_time);
        TextView tvEndTime = helper.getView(R.id.tv_end_time);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        TranslationTextEditView et_source = helper.getView(R.id.et_source);
        TranslationTextEditView et_target = helper.getView(R.id.et_target);
        tvStartTime.setText(DateUtils.formatDurationTime(entity.getStart_time()));
        et_source.setText(entity.getText());
        tvEndTime.setText(DateUtils.formatDurationTime(entity.getEnd_time()));
        // Both branches set visibility because a recycled holder may come from a row bound in the
        // other mode.
        if (isTwoLanguage) {
            et_target.setText(entity.getTargetText());
            et_target.setVisibility(View.VISIBLE);
        } else {
            et_target.setVisibility(View.GONE);
        }

        et_source.setTextListener(new TranslationTextEditView.TextListener() {
            @Override
            public void save(String text) {

                // Translation runs when both languages are shown, or when isSecondFy is set and
                // type is 1; otherwise the text is stored as typed.
                if (isTwoLanguage || (isSecondFy  && type == 1 && type == 1)) {
                    // Source and target languages are read from the activity's language beans at
                    // the moment of saving.
                    SubtitlesHttp.get().translationSubtitlesText(activity.languageBean.language, activity.languageTwoBean.language, text, activity, new HttpCallBack<List<String>>() {
                        @Override
                        public void onSuccess(List<String> strings) {
                            // The reply arrives later, and by then this holder may display another
                            // bean. Views are touched only while it still shows this one, but the
                            // bean is updated in every case.
                            boolean bound = isBoundTo(helper, entity);
                            if (bound) et_source.setText(text);
                            entity.setText(text);
                            // An empty result list clears the target text instead of keeping the
                            // old translation.
                            if (strings.size() > 0) {
                                if (isSecondFy) {
                                    entity.setTargetText(strings.get(0));
                                } else {
                                    if (bound) et_target.setText(strings.get(0));
                                    entity.setTargetText(strings.get(0));
                                }
                            } else {
                                if (bound) et_target.setText("");
                                entity.setTargetText("");
                            }

                            entity.setSave(true);
                            entity.setExpand(false);
                            if (bound) et_source.retract();
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
                } else {
                    // No request is made here, so the editor and the bean are updated at once.
                    et_source.setText(text);
                    entity.setText(text);
                    entity.setSave(true);
                    entity.setExpand(false);
                    et_source.retract();
                }

            }

            @Override
            public void click() {
                entity.setExpand(true);
            }
        });

        et_target.setTextListener(new TranslationTextEditView.TextListener() {
            @Override
            public void save(String text) {
                et_target.setText(text);
                entity.setTargetText(text);
                entity.setSave(true);
                entity.setExpand(false);
                et_target.retract();
            }

            @Override
            public void click() {
                entity.setExpand(true);
            }
        });

        ivDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The position is read at click time, not at bind time, so rows removed earlier do
                // not shift which item is deleted.
                remove(helper.getLayoutPosition());
            }
        });


    }

    /**
     * Compares by identity the bean at the holder's adapter position minus the header rows; for
     * example, with one header and adapter position 3 it checks data item 2. An unbound holder
     * gives a negative index, and a shrunken list gives an index past the end, so both return
     * false.
     */
    private boolean isBoundTo(BaseViewHolder helper, SubtitlesGenerateTextBean entity) {
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        return pos >= 0 && pos < getData().size() && getData().get(pos) == entity;
    }

    public boolean isTwoLanguage() {
        return isTwoLanguage;
    }

    public void setTwoLanguage(boolean twoLanguage) {
        isTwoLanguage = twoLanguage;
    }

    public boolean isSecondFy() {
        return isSecondFy;
    }

    /**
     * Sets the second-translation flag together with the type that the save condition checks.
     */
    public void setSecondFy(boolean secondFy, int type) {
        isSecondFy = secondFy;
        this.type = type;
    }

    public void setSourceLanguage(String language) {
        this.sourceLanguage = language;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
