/*
 * Manages the text stickers shown over the video preview and their dubbing. init stores the
 * preview frame, panel, input field, the two panels and the activity, and every other method
 * relies on those references. addText and addGenerateText create stickers, put them in
 * textStickerViews and add them to the frame. setStickerView selects one, which becomes the target
 * for styling, editing, dubbing and removal, and changes are pushed to mVideoPreViewPanel through
 * updateEffect. Dubbing sends the texts to SubtitlesHttp, downloads each returned file in turn
 * through DownloadHttp and writes the local paths into the stickers' EditTextEvent.
 */
package com.dorrevex.videotranslation.common.video;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.luck.picture.lib.utils.DoubleUtils;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.SubtitlesVoiceListener;
import com.dorrevex.videotranslation.common.video.event.EditTextEvent;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;
import com.dorrevex.videotranslation.http.DownloadHttp;
import com.dorrevex.videotranslation.http.SubtitlesHttp;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SubtitlesUtils {

    /**
     * Frame that holds every sticker view; new stickers take its context and are added with
     * match-parent size.
     */
    FrameLayout fl_view_preview;
    VideoPreviewPanel mVideoPreViewPanel;
    /**
     * Currently selected sticker. Editing, dubbing, cancelVoice and showSubtitlesInput read it
     * without a null check, so a sticker must be selected before they are called.
     */
    public TextStickerView textStickerView;
    /**
     * All stickers currently in the frame. Row assignment, style syncing, dubbing and updateEffect
     * all work over this list, so add and remove calls must keep it matching the frame's children.
     */
    public List<TextStickerView> textStickerViews = new ArrayList<>();
    VideoLetterActivity activity;
    EditText editText;
    LinearLayout ll_subtitles_input;
    LinearLayout ll_subtitles_setting;

    /**
     * Must run before any other method, since they all use the references stored here.
     */
    public void init(VideoLetterActivity activity, EditText editText, FrameLayout fl_view_preview, VideoPreviewPanel mVideoPreViewPanel, LinearLayout ll_subtitles_input, LinearLayout ll_subtitles_setting) {
        this.fl_view_preview = fl_view_preview;
        this.mVideoPreViewPanel = mVideoPreViewPanel;
        this.ll_subtitles_input = ll_subtitles_input;
        this.ll_subtitles_setting = ll_subtitles_setting;
        this.activity = activity;
        this.editText = editText;
    }

    public TextStickerView addText(String text, int currentPosition) {
        // Short form used for typed subtitles: starts at the current position and lasts 2000
        // units, e.g. position 5000 gives start 5000 and end 7000.
        return addText(text, currentPosition, currentPosition, currentPosition + 2000);
    }

    /**
     * 展示文字（弹幕）
     *
     * @param text         文字内容
     * @param currentPosition 进度条
     * @param startTime    开始时间
     * @param endTime      结束时间
     */
    public TextStickerView addText(String text, long currentPosition, long startTime, long endTime) {
        // Listener wiring is identical to addGenerateText: delete removes the sticker, a tap
        // selects it and opens the settings panel, and a fast repeat tap or edit opens the text
        // input.
        TextStickerView textStickerView = new TextStickerView(fl_view_preview.getContext());
        textStickerView.setOperationListener(new TextStickerView.OperationListener() {
            @Override
            public void onDeleteClick(TextStickerView textStickerView) {
                removeView(textStickerView);
            }

            @Override
            public void onEdit(TextStickerView textStickerView) {
                showSubtitlesInput();
            }

            @Override
            public void onClick(TextStickerView textStickerView) {
                setStickerView(textStickerView);
                ll_subtitles_setting.setVisibility(View.VISIBLE);
                // A second tap that DoubleUtils reports as a fast repeat also opens the input, so
                // a double tap edits the text.
                if (DoubleUtils.isFastDoubleClick()) {
                    showSubtitlesInput();
                }
            }

            @Override
            public void onHide(TextStickerView textStickerView) {
                hideSticker();
            }

            @Override
            public void onActionUp(TextStickerView textStickerView) {
                // After a drag or resize ends, the sticker's style is copied to the other stickers
                // of the same type.
                updateEditTextEvent(textStickerView);
            }

            @Override
            public void onTop(TextStickerView textStickerView) {

            }
        });
        textStickerView.setText(text);
        editText.setText(text);
        // Focus, caret and keyboard are deferred with post until the field's queued work runs, so
        // they are applied after the text set just above.
        editText.post(new Runnable() {
            public void run() {
                editText.requestFocusFromTouch();
                editText.requestFocus();
                editText.setSelection(editText.length());
                StringUtils.showSystemKeyBoard(editText);
            }
        });
        if (!StringUtils.isNotEmpty(text)) {
            editText.setSelection(editText.getText().length());
            textStickerView.setTTS(text);
        }
        // The nanoTime stamp is how setStickerView tells stickers apart, so each sticker needs its
        // own value.
        textStickerView.setTimeStamp(System.nanoTime());
        textStickerView.setStartTime(startTime);
        textStickerView.setEndTime(endTime);
        // Row is computed before the sticker joins the list, so it is not compared with itself.
        textStickerView.setRowNum(getRowNum(textStickerView));
        textStickerViews.add(textStickerView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        fl_view_preview.addView(textStickerView, lp);
        // Shown only if the current position is inside [startTime, endTime]; otherwise GONE, so it
        // takes no layout space.
        if (currentPosition >= startTime && currentPosition <= endTime) {
            textStickerView.setVisibility(View.VISIBLE);
        } else {
            textStickerView.setVisibility(View.GONE);
        }

        return textStickerView;
    }

    /**
     * Finds the lowest row not used by any type-0 sticker whose time range overlaps this one, so
     * overlapping subtitles stack instead of covering each other.
     */
    private int getRowNum(TextStickerView editTextView) {
        Map<Integer, String> map = new HashMap<>();
        for (TextStickerView textStickerView : textStickerViews) {
            if (textStickerView.getType() == 0) {
                // Open-interval overlap test: ranges that only touch at an end, such as 0 to 2000
                // and 2000 to 4000, do not conflict.
                if (editTextView.startTime < textStickerView.endTime && editTextView.endTime > textStickerView.startTime) {
                    map.put(textStickerView.getRowNum(), "");
                }
            }
        }
        int rowNum = 0;
        // With n rows taken, some row in 0..n is always free, so running to map.size() inclusive
        // always finds one. For example taken rows {0,1,3} give 2, and {0,1,2} give 3.
        for (int i = 0; i < map.size() + 1; i++) {
            if (!map.containsKey(i)) {
                rowNum = i;
                break;
            }
        }
        Timber.e("新增行数为：" + rowNum);
        return rowNum;
    }

    /**
     * 可以生成
     *
     * @param id              id
     * @param text            文字内容
     * @param type            类型
     * @param currentPosition 进度条
     * @param startTime       开始时间
     * @param endTime         结束时间
     */
    public TextStickerView addGenerateText(int id, String text, int type, long currentPosition, long startTime, long endTime) {
        TextStickerView textStickerView = new TextStickerView(fl_view_preview.getContext());
        textStickerView.setOperationListener(new TextStickerView.OperationListener() {
            @Override
            public void onDeleteClick(TextStickerView textStickerView) {
                removeView(textStickerView);
            }

            @Override
            public void onEdit(TextStickerView textStickerView) {
                showSubtitlesInput();
            }

            @Override
            public void onClick(TextStickerView textStickerView) {
                setStickerView(textStickerView);
                ll_subtitles_setting.setVisibility(View.VISIBLE);
                if (DoubleUtils.isFastDoubleClick()) {
                    showSubtitlesInput();
                }
            }

            @Override
            public void onHide(TextStickerView textStickerView) {
                hideSticker();
            }

            @Override
            public void onActionUp(TextStickerView textStickerView) {
                updateEditTextEvent(textStickerView);
            }

            @Override
            public void onTop(TextStickerView textStickerView) {

            }
        });
        textStickerView.setText(text);
        if (!StringUtils.isNotEmpty(text)) {
            textStickerView.setTTS(text);
        }
        textStickerView.setId(id);
        textStickerView.setType(type);
        textStickerView.setTimeStamp(System.nanoTime());
        textStickerView.setStartTime(startTime);
        textStickerView.setEndTime(endTime);
        textStickerViews.add(textStickerView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        fl_view_preview.addView(textStickerView, lp);
        if (currentPosition >= startTime && currentPosition <= endTime) {
            textStickerView.setVisibility(View.VISIBLE);
        } else {
            // Out of range it becomes INVISIBLE rather than GONE, so it keeps its layout space.
            textStickerView.setVisibility(View.INVISIBLE);
        }
        return textStickerView;
    }

    /**
     * Makes the given sticker the selection. Every sticker has its edit state cleared, then only
     * the one with the same timestamp is marked, and the preview panel gets the full list.
     */
    public void setStickerView(TextStickerView stickerView) {
        this.textStickerView = stickerView;
        for (TextStickerView tsv : textStickerViews) {
            tsv.setInEdit(false);
            if (Long.valueOf(tsv.getTimeStamp()).equals(stickerView.getTimeStamp())) {
                tsv.setInEdit(true);
            }
        }
        mVideoPreViewPanel.updateEffect(textStickerViews);
    }

    public TextStickerView getTextStickerView() {
        return textStickerView;
    }

    /**
     * Applies the text to the selected sticker and then pushes the sticker's TTS text into its
     * inner text view when it has one.
     */
    public void setText(String text) {
        if (textStickerView != null) {
            textStickerView.setText(text);
            if (textStickerView.getTextView() != null)
                textStickerView.getTextView().setTexts(textStickerView.getTextTTS());
        }
    }

    /**
     * The asset name "normal" maps to the default typeface; any other name is loaded from
     * fonts/<name>.ttf in the app assets.
     */
    public void setTextFont(ItemTextEdit itemTextEdit, int position) {
        if (textStickerView != null) {
            EditTextEvent event = new EditTextEvent();
            if (itemTextEdit.getFromAsset().equals("normal")) {
                event.setTypeface(Typeface.DEFAULT);
            } else {
                event.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + itemTextEdit.getFromAsset() + ".ttf"));
            }
            event.setTypefacePosition(position);
            setEditTextEvent(event);
        }
    }

    /**
     * Styles the selected sticker. For types 1 and 2 the style is also copied to every other
     * sticker of the same type, while type 0 stickers keep their own style.
     */
    public void setEditTextEvent(EditTextEvent event) {
        if (textStickerView != null) {
            textStickerView.setTextStyle(event);
            if (textStickerView.getType() == 1 || textStickerView.getType() == 2) {
                updateEditTextEvent(textStickerView);
            }
        }
    }

    /**
     * Copies the given sticker's style to all others of the same type, skipping stickers with the
     * same id, and calls resetView2 on each so the change is redrawn.
     */
    public void updateEditTextEvent(TextStickerView textStickerView) {
        int type = textStickerView.getType();
        for (TextStickerView textStickerView2 : textStickerViews) {
            if (textStickerView2.getType() == type && textStickerView.getId() != textStickerView2.getId()) {
                textStickerView2.setTextStyleNoVoice(textStickerView);
                textStickerView2.resetView2();
            }
        }
    }


    /**
     * Closes both panels and the keyboard. A selected sticker with text is kept, with its edit
     * mark cleared after setStickerView; an empty one is dropped from the list and the frame.
     */
    public void hideSticker() {
        if (textStickerView != null) {
            ll_subtitles_input.setVisibility(View.GONE);
            ll_subtitles_setting.setVisibility(View.GONE);
            StringUtils.hideSystemKeyBoard(activity, editText);
            if (StringUtils.isNotEmpty(textStickerView.getText())) {
                setStickerView(textStickerView);
                textStickerView.setInEdit(false);
                //展示隐藏
                mVideoPreViewPanel.updateEffect(textStickerViews);
            } else {
                textStickerViews.remove(textStickerView);
                fl_view_preview.removeView(textStickerView);
                mVideoPreViewPanel.updateEffect(textStickerViews);
            }
        }
    }

    /**
     * 删除当前
     */
    public void removeView() {
        removeView(textStickerView);
    }

    /**
     * 删除指定文字
     */
    public void removeView(TextStickerView textStickerView) {
        ll_subtitles_setting.setVisibility(View.GONE);
        textStickerViews.remove(textStickerView);
        fl_view_preview.removeView(textStickerView);
        mVideoPreViewPanel.updateEffect(textStickerViews);
        ll_subtitles_input.setVisibility(View.GONE);
        StringUtils.hideSystemKeyBoard(activity, editText);
    }

    public void updateEffect() {
        mVideoPreViewPanel.updateEffect(textStickerViews);
    }

    /**
     * 字幕配音上传生成
     *
     * @param timbreId       声音id
     * @param timbre         声音音色参数
     * @param listener 配音完成回调
     */
    public void subtitlesVoice(int timbreId, String timbre, SubtitlesVoiceListener listener) {
        if (activity.getCbVoiceAll()) {
            List<String> list = new ArrayList<>();
            // For a type-0 selection, its voice path is set to "1" so the loop below picks it up
            // along with every sticker, of any type, that already has a voice path.
            if (textStickerView.getType() == 0) {
                textStickerView.editTextEvent.setVoicePath("1");
                for (TextStickerView textStickerView : textStickerViews) {
                    if (StringUtils.isNotEmpty(textStickerView.editTextEvent.getVoicePath())) {
                        // Texts are kept distinct: stickers with equal text share one request
                        // entry and later get the same file.
                        if (!list.contains(textStickerView.getText())) {
                            list.add(textStickerView.getText());
                        }
                    }
                }
            } else {
                for (TextStickerView textStickerView : textStickerViews) {
                    if (textStickerView.getType() == this.textStickerView.getType()) {
                        if (!list.contains(textStickerView.getText())) {
                            list.add(textStickerView.getText());
                        }
                    }
                }
            }
            AlertDialog alertDialog = UIUtils.createProgressDialogByText(activity, "配音进度：10%");
            subtitlesAllVoice(timbre, list, new HttpCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    // Results match the list by index, so they are written only when the counts
                    // agree. Every sticker whose text equals list[i] gets result[i] and the new
                    // voice.
                    if (list.size() == result.size()) {
                        for (TextStickerView textStickerView : textStickerViews) {
                            if (SubtitlesUtils.this.textStickerView.getType() == 0) {
                                if (StringUtils.isNotEmpty(textStickerView.editTextEvent.getVoicePath())) {
                                    //覆盖
                                    for (int i = 0; i < list.size(); i++) {
                                        if (textStickerView.getText().equals(list.get(i))) {
                                            textStickerView.editTextEvent.setVoiceId(timbreId);
                                            textStickerView.editTextEvent.setVoice(timbre);
                                            textStickerView.editTextEvent.setVoicePath(result.get(i));
                                        }
                                    }
                                }
                            } else if (textStickerView.getType() == SubtitlesUtils.this.textStickerView.getType()) {
                                //覆盖
                                for (int i = 0; i < list.size(); i++) {
                                    if (textStickerView.getText().equals(list.get(i))) {
                                        textStickerView.editTextEvent.setVoiceId(timbreId);
                                        textStickerView.editTextEvent.setVoice(timbre);
                                        textStickerView.editTextEvent.setVoicePath(result.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // Called after any success, even when the counts differ and nothing was
                    // written.
                    listener.sure();
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                }

                @Override
                public void onFailure(String failuer) {
                    // Removes the "1" marker again so the selected sticker is not treated as
                    // dubbed after a failed request.
                    if ("1".equals(textStickerView.editTextEvent.getVoicePath()))
                        textStickerView.editTextEvent.setVoicePath("");
                    UIUtils.toastByText(failuer);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                }

                @Override
                public void onLoading(int pro) {
                    // Progress may come from a download callback, so the dialog text is updated on
                    // the UI thread.
                    PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pro <= 100) {
                                UIUtils.setAlertDialogText(alertDialog, "配音进度：" + pro + "%");
                            }
                        }
                    });
                }
            });
        } else {
            subtitlesSingleVoice(timbreId, timbre, listener);
        }
    }

    /**
     * Requests voice files for the texts, reports 50 once the server replies, then downloads the
     * returned files one after another from index 0.
     */
    public void subtitlesAllVoice(String timbre, List<String> voiceTextList, HttpCallBack httpCallBack) {
        activity.addHttp(SubtitlesHttp.get().subtitlesVoiceGet(timbre, voiceTextList, new HttpCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                httpCallBack.onLoading(50);
                downloadVoice(result, new ArrayList<>(), 0, httpCallBack);
            }

            @Override
            public void onFailure(String failuer) {
                httpCallBack.onFailure(failuer);
            }
        }));
    }

    /**
     * Downloads voiceUrlList[position] and recurses with position+1 until it passes the end, then
     * reports the local paths in input order. An empty list succeeds at once with an empty result,
     * and the first failed download ends the chain with a fixed message.
     */
    public void downloadVoice(List<String> voiceUrlList, List<String> voiceResults, int position, HttpCallBack httpCallBack) {
        if (position >= voiceUrlList.size()) {
            httpCallBack.onSuccess(voiceResults);
        } else {
            DownloadHttp.get().downloadFile2(voiceUrlList.get(position), ContentValue.VIDEO_ITEM_PATH, new FileDownloadListener() {
                @Override
                public void onLoading(long current, long total) {
                    // Maps download progress onto 50 to 100. For example, with 2 files, position 1
                    // and half done: (100 + 50) / 2 / 2 = 37 with integer division, reported as
                    // 87.
                    int progress = (int) ((position * 100 + (current * 100) / total) / 2 / voiceUrlList.size());
                    httpCallBack.onLoading(progress + 50);
                }

                @Override
                public void onSuccess(String fileName2) {
                    voiceResults.add(fileName2);
                    downloadVoice(voiceUrlList, voiceResults, position + 1, httpCallBack);
                }

                @Override
                public void onFailure(String errorMsg) {
                    httpCallBack.onFailure("下载失败");
                }
            });
        }
    }

    /**
     * Dubs only the selected sticker. Empty text shows a message and sends nothing.
     */
    public void subtitlesSingleVoice(int timbreId, String timbre, SubtitlesVoiceListener listener) {
        if (StringUtils.isNotEmpty(textStickerView.getText())) {
            List<String> stringList = new ArrayList<>();
            stringList.add(textStickerView.getText());
            AlertDialog alertDialog = UIUtils.createProgressDialogByText(activity, "配音进度：10%");
            activity.addHttp(SubtitlesHttp.get().subtitlesVoiceGet(timbre, stringList, new HttpCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.setAlertDialogText(alertDialog, "配音进度：50%");
                        }
                    });
                    DownloadHttp.get().downloadFile2(result.get(0), ContentValue.VIDEO_ITEM_PATH, new FileDownloadListener() {
                        @Override
                        public void onLoading(long current, long total) {
                            // Half of the file's download percentage, so the dialog moves from 50
                            // to 100.
                            int pro = (int) ((current * 100) / total) / 2;
                            PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.setAlertDialogText(alertDialog, "配音进度：" + (50 + pro) + "%");
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String fileName2) {
                            // The event carries only the voice fields. It goes through
                            // setEditTextEvent, so for types 1 and 2 the other stickers of that
                            // type are restyled too.
                            EditTextEvent event = new EditTextEvent();
                            event.setVoiceId(timbreId);
                            event.setVoice(timbre);
                            event.setVoicePath(fileName2);
                            setEditTextEvent(event);
                            listener.sure();
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                            UIUtils.toastByText("下载失败");
                        }
                    });
                }

                @Override
                public void onFailure(String failuer) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    UIUtils.toastByText(failuer);
                }
            }));
        } else {
            UIUtils.toastByText("没有输入文字");
        }
    }

    public void cancelVoice() {
        // Clears the voice of every sticker of the selected type only when voice-all is on and the
        // type is not 0; a type-0 selection always clears just itself.
        if (activity.getCbVoiceAll() && textStickerView.getType() != 0) {
            for (TextStickerView textStickerView : textStickerViews) {
                if (this.textStickerView.getType() == textStickerView.getType()) {
                    textStickerView.editTextEvent.setVoice("");
                    textStickerView.editTextEvent.setVoiceId(0);
                    textStickerView.editTextEvent.setVoicePath("");
                }
            }
        } else {
            textStickerView.editTextEvent.setVoice("");
            textStickerView.editTextEvent.setVoiceId(0);
            textStickerView.editTextEvent.setVoicePath("");
        }
    }

    /**
     * Type-0 stickers are edited in the inline input, filled with their text and style. Other
     * types are handed to the activity's subtitle list for that type.
     */
    public void showSubtitlesInput() {
        if (textStickerView.getType() == 0) {
            ll_subtitles_input.setVisibility(View.VISIBLE);
            ll_subtitles_setting.setVisibility(View.GONE);
            editText.setText(textStickerView.getText());
            //弹出键盘
            StringUtils.showSystemKeyBoard(editText);
            if (textStickerView.editTextEvent != null) {
                activity.setTextStyle(textStickerView.editTextEvent);
            }
        } else {
            activity.updateSubtitleList(textStickerView.getType());
        }
    }

    /**
     * Same as the type-0 branch of showSubtitlesInput, but for any type and without opening the
     * keyboard.
     */
    public void showSubtitlesFun() {
        ll_subtitles_input.setVisibility(View.VISIBLE);
        ll_subtitles_setting.setVisibility(View.GONE);
        editText.setText(textStickerView.getText());
        if (textStickerView.editTextEvent != null) {
            activity.setTextStyle(textStickerView.editTextEvent);
        }
    }
}
