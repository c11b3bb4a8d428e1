/*
 * Shows a bottom dialog for choosing the spoken language of a video and an optional second
 * subtitle language, and turns the choice into subtitle text for an OnGenerateListener. The first
 * constructor serves a fresh video: on confirm, getLanguageBean gets a string from
 * FileHttp.ossToken for the url, passes it to SubtitlesHttp.subtitlesGenerate, and can then
 * translate the recognised lines. The second constructor reuses the same layout to re-translate an
 * existing subtitle list. Both share the languageBean and languageTwoBean fields, which the picker
 * callbacks overwrite and the confirm paths read.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;
import com.dorrevex.videotranslation.common.listener.DialogSelectListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.listener.OnGenerateListener;
import com.dorrevex.videotranslation.db.bean.LanguageBean;
import com.dorrevex.videotranslation.db.bean.SubtitlesGenerateBean;
import com.dorrevex.videotranslation.db.bean.SubtitlesGenerateTextBean;
import com.dorrevex.videotranslation.http.FileHttp;
import com.dorrevex.videotranslation.http.SubtitlesHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SubtitlesLanguageDialog {
    /**
     * Passed to subtitlesGenerate after integer division by 1000; the second constructor never
     * receives a value for it, so it stays 0 there.
     */
    private int sourceSecond;
    private String url;
    /**
     * Defaults are placeholder beans with id 0 and an empty language code. They are public, so
     * callers can read the current choice.
     */
    public LanguageBean languageBean = new LanguageBean(0, "", "自动检测");
    public LanguageBean languageTwoBean = new LanguageBean(0, "", "无");
    private BaseActivity activity;
    private OnGenerateListener listener;

    public SubtitlesLanguageDialog(BaseActivity activity, int sourceSecond, String url, OnGenerateListener listener) {
        this.sourceSecond = sourceSecond;
        this.url = url;
        this.activity = activity;
        this.listener = listener;
        AlertDialog dialog = DialogUtils.createAlertDialog(activity, R.layout.dialog_subtitles_language);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width, fits
        // its content's height and sits at the bottom.
        dialog.getWindow().setLayout(-1, -2);
        LinearLayout layout = dialog.findViewById(R.id.ll_subtitle_language);
        TextView tv_subtitle_language = dialog.findViewById(R.id.tv_subtitle_language);

        LinearLayout layout1 = dialog.findViewById(R.id.ll_subtitle_two_language);
        TextView tv_subtitle_two_language = dialog.findViewById(R.id.tv_subtitle_two_language);

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);

        tv_subtitle_language.setText(languageBean.languageName);
        layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The language list is requested again on every tap, and the picker only opens
                // when that request succeeds.
                activity.addHttp(SubtitlesHttp.get().subtitlesLanguage(activity, new HttpCallBack<List<LanguageBean>>() {
                    @Override
                    public void onSuccess(List<LanguageBean> responseInfo) {
                        // Picker entries get ids 0, 1, 2… The auto-detect placeholder takes id 0
                        // and the server languages follow in their list order.
                        List<SelectEntity> list = new ArrayList<>();
                        list.add(new SelectEntity(0, "自动检测"));
                        int i = 1;
                        for (LanguageBean bean : responseInfo) {
                            list.add(new SelectEntity(i, bean.languageName));
                            i++;
                        }
                        // Prepending the same placeholder lines responseInfo up with the picker
                        // ids, so id n maps to responseInfo index n. With three server languages,
                        // ids 0–3 match indexes 0–3.
                        responseInfo.add(0, new LanguageBean(0, "", "自动检测"));
                        // Preselects the row whose language code matches the current choice;
                        // positionOf falls back to row 0 when nothing matches.
                        DialogUtils.createSelectBottom(positionOf(responseInfo, languageBean), "视频语种", list, activity, new DialogSelectListener() {
                            @Override
                            public void select(SelectEntity entity) {
                                // getId() is used directly as a list index, which relies on the
                                // alignment made by the add(0, …) above.
                                languageBean = responseInfo.get(entity.getId());
                                tv_subtitle_language.setText(languageBean.languageName);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
            }
        });
        layout1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                activity.addHttp(SubtitlesHttp.get().subtitlesLanguage(activity, new HttpCallBack<List<LanguageBean>>() {
                    @Override
                    public void onSuccess(List<LanguageBean> responseInfo) {
                        List<SelectEntity> list = new ArrayList<>();
                        list.add(new SelectEntity(0, "无"));
                        int i = 1;
                        for (LanguageBean bean : responseInfo) {
                            list.add(new SelectEntity(i, bean.languageName));
                            i++;
                        }
                        // Same id-to-index alignment as the first picker, with the "none"
                        // placeholder at index 0.
                        responseInfo.add(0, new LanguageBean(0, "", "无"));
                        DialogUtils.createSelectBottom(positionOf(responseInfo, languageTwoBean), "字幕语言", list, activity, new DialogSelectListener() {
                            @Override
                            public void select(SelectEntity entity) {
                                languageTwoBean = responseInfo.get(entity.getId());
                                tv_subtitle_two_language.setText(languageTwoBean.languageName);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings dialog closes first; from here on, getLanguageBean's progress
                // dialog is the only feedback.
                dialog.dismiss();
                getLanguageBean();
            }
        });
    }
    /**
     * Runs a chain of up to three requests behind a single progress dialog: token, subtitle
     * generation, then optional translation. Every end of the chain, success or failure, dismisses
     * that dialog. Success reports to the listener, and failure shows a toast.
     */
    public void getLanguageBean(){
        AlertDialog dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
        FileHttp.get().ossToken(url, dialog, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                // Only this text change is posted through PhoneApplication's runOnUiThread; the
                // rest of the callback runs as is.
                PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.setAlertDialogText(dialog, "字幕生成中");
                    }
                });
                // Integer division truncates: a sourceSecond of 65400 is sent as 65.
                activity.addHttp(SubtitlesHttp.get().subtitlesGenerate(languageBean.language, sourceSecond / 1000, responseInfo, new HttpCallBack<SubtitlesGenerateBean>() {
                    @Override
                    public void onSuccess(SubtitlesGenerateBean generateBean) {
                        // An empty recognised list ends the flow with a toast, and the listener is
                        // not called.
                        if (generateBean.getTextList().size() > 0) {
                            // A second language counts as chosen when its code passes
                            // StringUtils.isNotEmpty; the "none" placeholder has an empty code and
                            // takes the else branch.
                            if (StringUtils.isNotEmpty(languageTwoBean.language)) {
                                List<String> list = new ArrayList<>();
                                for (SubtitlesGenerateTextBean bean : generateBean.getTextList()) {
                                    list.add(bean.getText());
                                }
                                SubtitlesHttp.get().translationSubtitlesText(languageBean.language, languageTwoBean.language, list, new ArrayList<>(), 0, new HttpCallBack<List<String>>() {
                                    @Override
                                    public void onSuccess(List<String> generateBean2) {
                                        Timber.e("翻译结果;" + StringUtils.buildGson().toJson(generateBean2));
                                        int i = 0;
                                        // Translations are matched to lines by position, so the
                                        // returned list needs at least as many entries as
                                        // getTextList(). A shorter list makes get(i) throw before
                                        // the dialog is dismissed.
                                        for (SubtitlesGenerateTextBean bean : generateBean.getTextList()) {
                                            bean.setTargetText(generateBean2.get(i));
                                            i++;
                                        }
                                        dialog.dismiss();
                                        Timber.e("翻译结果2;" + generateBean.getTextList());
                                        // true tells the listener that each line now carries a
                                        // target text.
                                        listener.onTextListBean(true, generateBean.getTextList(), languageBean, languageTwoBean);
                                    }


                                    @Override
                                    public void onFailure(String msg) {
                                        dialog.dismiss();
                                        UIUtils.toastByText("文字翻译失败");
                                    }
                                });
                            } else {
                                dialog.dismiss();
                                // false means only the recognised source text is filled in.
                                listener.onTextListBean(false, generateBean.getTextList(), languageBean, languageTwoBean);
                            }
                        } else {
                            dialog.dismiss();
                            UIUtils.toastByText("没有识别到文字");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialog.dismiss();
                        UIUtils.toastByText(msg);
                    }
                }));
            }

            @Override
            public void onFailure(String msg) {
                dialog.dismiss();
                UIUtils.toastByText(msg);
            }
        });
    }

    /**
     * Linear search by language code that returns the first matching index. A null code, or no
     * match, gives 0, the placeholder row. Example: with current code equal to the code at index
     * 2, it returns 2.
     */
    private static int positionOf(List<LanguageBean> beans, LanguageBean current) {
        for (int k = 0; k < beans.size(); k++) {
            if (current.language != null && current.language.equals(beans.get(k).language)) {
                return k;
            }
        }
        return 0;
    }

    /**
     * Edits the languages of an existing subtitle list. The video language is only displayed, and
     * confirm re-translates subtitlesGenerateTextList in place, without generating again.
     */
    public SubtitlesLanguageDialog(BaseActivity activity,
                                   LanguageBean languageBean, LanguageBean languageTwoBean,
                                   List<SubtitlesGenerateTextBean> subtitlesGenerateTextList,
                                   OnGenerateListener listener) {
        this.sourceSecond =sourceSecond;
        this.activity = activity;
        this.listener = listener;
        this.languageBean = languageBean;
        this.languageTwoBean = languageTwoBean;
        AlertDialog dialog = DialogUtils.createAlertDialog(activity, R.layout.dialog_subtitles_language);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(-1, -2);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        LinearLayout layout = dialog.findViewById(R.id.ll_subtitle_language);
        TextView tv_subtitle_language = dialog.findViewById(R.id.tv_subtitle_language);

        LinearLayout layout1 = dialog.findViewById(R.id.ll_subtitle_two_language);
        TextView tv_subtitle_two_language = dialog.findViewById(R.id.tv_subtitle_two_language);
        ImageView iv_subtitle_language_arrow = dialog.findViewById(R.id.iv_subtitle_language_arrow);

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_title.setText("字幕设置");
        tv_subtitle_language.setText(languageBean.languageName);
        tv_subtitle_two_language.setText(languageTwoBean.languageName);
        // The arrow beside the first language is made visible, and the second-language row is set
        // to GONE, so this dialog shows only the first language and the buttons.
        iv_subtitle_language_arrow.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.GONE);


        layout1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                activity.addHttp(SubtitlesHttp.get().subtitlesLanguage(activity, new HttpCallBack<List<LanguageBean>>() {
                    @Override
                    public void onSuccess(List<LanguageBean> responseInfo) {
                        List<SelectEntity> list = new ArrayList<>();
                        list.add(new SelectEntity(0, "无"));
                        int i = 1;
                        for (LanguageBean bean : responseInfo) {
                            list.add(new SelectEntity(i, bean.languageName));
                            i++;
                        }
                        responseInfo.add(0, new LanguageBean(0, "", "无"));
                        // Here the preselected row is the one whose position equals
                        // languageTwoBean.id, not a code lookup through positionOf.
                        DialogUtils.createSelectBottom(SubtitlesLanguageDialog.this.languageTwoBean.id, "字幕语言", list, activity, new DialogSelectListener() {
                            @Override
                            public void select(SelectEntity entity) {
                                SubtitlesLanguageDialog.this.languageTwoBean = responseInfo.get(entity.getId());
                                tv_subtitle_two_language.setText(SubtitlesLanguageDialog.this.languageTwoBean.languageName);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a second language, the lines are translated behind a separate progress
                // dialog, dialog2; without one, the list is cleared and returned at once.
                if (StringUtils.isNotEmpty(SubtitlesLanguageDialog.this.languageTwoBean.language)) {
                    List<String> list = new ArrayList<>();
                    for (SubtitlesGenerateTextBean bean : subtitlesGenerateTextList) {
                        list.add(bean.getText());
                    }
                    AlertDialog dialog2 = UIUtils.createProgressDialogById(activity, R.string.requesting);
                    SubtitlesHttp.get().translationSubtitlesText(SubtitlesLanguageDialog.this.languageBean.language, SubtitlesLanguageDialog.this.languageTwoBean.language, list, new ArrayList<>(), 0, new HttpCallBack<List<String>>() {
                        @Override
                        public void onSuccess(List<String> generateBean2) {
                            Timber.e("翻译结果;" + StringUtils.buildGson().toJson(generateBean2));
                            int i = 0;
                            // Writes into the caller's own bean objects, so the caller's list
                            // changes even before the listener is called. Results are matched by
                            // position as in getLanguageBean.
                            for (SubtitlesGenerateTextBean bean : subtitlesGenerateTextList) {
                                bean.setTargetText(generateBean2.get(i));
                                i++;
                            }
                            dialog2.dismiss();
                            // Both dialogs close only on success.
                            dialog.dismiss();
                            Timber.e("翻译结果2;" + subtitlesGenerateTextList);
                            listener.onTextListBean(true, subtitlesGenerateTextList, SubtitlesLanguageDialog.this.languageBean, SubtitlesLanguageDialog.this.languageTwoBean);
                        }


                        @Override
                        public void onFailure(String msg) {
                            // On failure only the progress dialog closes; the settings dialog
                            // stays open with the current selection.
                            dialog2.dismiss();
                            UIUtils.toastByText("文字翻译失败");
                        }
                    });

                } else {
                    dialog.dismiss();
                    Timber.e("翻译结果2;" + subtitlesGenerateTextList);
                    // Clearing targetText drops any earlier translation, so the list returned with
                    // false holds source text only.
                    for (SubtitlesGenerateTextBean bean : subtitlesGenerateTextList) {
                        bean.setTargetText("");
                    }
                    listener.onTextListBean(false, subtitlesGenerateTextList, SubtitlesLanguageDialog.this.languageBean, SubtitlesLanguageDialog.this.languageTwoBean);
                }
            }
        });
    }
}
