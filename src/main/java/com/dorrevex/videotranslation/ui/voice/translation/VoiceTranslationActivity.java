/*
 * Lets the user pick a local audio file, preview it with a looping MediaPlayer tied to a seek bar,
 * choose source and target languages, and submit it for translation. Language lists come from a
 * JSON string cached in preferences under "audioTranslationLanguage", which updateLanguage parses
 * at creation and again after the language request succeeds. Once a file is chosen, onResume asks
 * the server through functionAvailable what the function costs. submit then either sends the user
 * to UpVipActivity, or uploads the file through ossToken and passes the returned string, the
 * languages and the duration to audioTranslation. A runnable on mHandler reposts itself every 200
 * ms to keep the seek bar and time label in step with playback.
 */
package com.dorrevex.videotranslation.ui.voice.translation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.utils.DateUtils;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.DialogSelectListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AvailableBean;
import com.dorrevex.videotranslation.db.bean.LanguageBean;
import com.dorrevex.videotranslation.db.bean.TranslationLanguageBean;
import com.dorrevex.videotranslation.http.FileHttp;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.http.VoiceTranslationHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.file.FileSelectActivity;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.video.VideoUploadSuccessActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音翻译页面
 */
public class VoiceTranslationActivity extends BaseActivity {

    @BindView(R.id.ll_language_to)
    LinearLayout ll_language_to;
    @BindView(R.id.tv_language_to)
    TextView tv_language_to;
    @BindView(R.id.ll_language_from)
    LinearLayout ll_language_from;
    @BindView(R.id.tv_language_from)
    TextView tv_language_from;

    @BindView(R.id.ll_local_video_item)
    LinearLayout ll_local_video_item;
    @BindView(R.id.ll_local_video)
    LinearLayout ll_local_video;
    @BindView(R.id.tv_video_close)
    TextView tv_video_close;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_tip1)
    TextView tv_tip1;

    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.iv_voice_play)
    ImageView iv_voice_play;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;
    @BindView(R.id.tv_points)
    TextView tv_points;

    @BindView(R.id.cb_subtitles_to)
    CheckBox cb_subtitles_to;
    @BindView(R.id.cb_subtitles_from)
    CheckBox cb_subtitles_from;

    /**
     * 翻译语言文本
     */
    TranslationLanguageBean translationLanguageBean = new TranslationLanguageBean();
    /**
     * 翻译源语言
     */
    LanguageBean sourceLang;
    /**
     * 翻译目标语言
     */
    LanguageBean targetLang;
    /**
     * Path of the chosen file as returned by FileSelectActivity; empty means no file, which makes
     * submit show a toast and makes onResume skip the cost query.
     */
    String localUrl = "";
    /**
     * Read from the launching intent (0 when absent); sent with the availability query and
     * forwarded to UpVipActivity.
     */
    int functionId;
    /**
     * Last result of functionAvailable, null until a query succeeds; status 0 makes submit
     * redirect to UpVipActivity, and status 1 with power above 0 makes the submit button ask for
     * confirmation first.
     */
    AvailableBean availableBean;


    protected MediaPlayer mediaPlayer;
    /**
     * Set once the progress runnable has been posted, so later taps on play don't start a second
     * 200 ms loop; only the close button clears it.
     */
    protected boolean isPlayAudio = false;

    /**
     * Copies position and duration (milliseconds) onto the seek bar and the "current/total" label,
     * then reposts itself after 200 ms; it stops when mediaPlayer is null, when its callbacks are
     * removed, or when an exception is thrown before the repost.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    musicSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    musicSeekBar.setMax(mediaPlayer.getDuration());
                    mHandler.postDelayed(this, 200);
                    tv_voice_time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Has no message handling of its own; it only schedules mRunnable on the looper of the thread
     * that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_translation);
        initial();
        initRequest();
        // Runs right after the request starts, so a language list cached from an earlier run fills
        // the labels before the asynchronous request returns.
        updateLanguage();
    }

    @Override
    public void init() {
        functionId = getIntent().getIntExtra("functionId", 0);
    }

    @Override
    public void initView() {
        setTitle("上传音频");
        tv_tip1.setText("上传音频");
        // Subtitle options are hidden on this audio screen.
        cb_subtitles_to.setVisibility(View.GONE);
        cb_subtitles_from.setVisibility(View.GONE);

        // One player is created here and reused; initPlayer loads a file into it, and stop and the
        // close button reset it.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void initListener() {

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // mRunnable's setProgress also fires this callback with fromUser false; seeking
                // only on user drags keeps the player from being sent back to the position it just
                // reported.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ll_language_to.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each row's id is its index, so the chosen entity's id indexes straight back into
                // sourceLangList; picking the third row gives id 2 and sourceLangList.get(2). This
                // row sets sourceLang and shows it in tv_language_to.
                List<SelectEntity> stringList = new ArrayList<>();
                int i = 0;
                for (LanguageBean languageBean : translationLanguageBean.sourceLangList) {
                    stringList.add(new SelectEntity(i, languageBean.languageName));
                    i++;
                }
                DialogUtils.createSelectBottom(-1, "语言选择", stringList, activity, new DialogSelectListener() {
                    @Override
                    public void select(SelectEntity entity) {
                        sourceLang = translationLanguageBean.sourceLangList.get(entity.getId());
                        tv_language_to.setText(sourceLang.languageName);
                    }
                });
            }
        });

        ll_language_from.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same index-as-id mapping as above, over targetLangList; the choice is stored in
                // targetLang and shown in tv_language_from.
                List<SelectEntity> stringList = new ArrayList<>();
                int i = 0;
                for (LanguageBean languageBean : translationLanguageBean.targetLangList) {
                    stringList.add(new SelectEntity(i, languageBean.languageName));
                    i++;
                }
                DialogUtils.createSelectBottom(-1, "语言选择", stringList, activity, new DialogSelectListener() {
                    @Override
                    public void select(SelectEntity entity) {
                        targetLang = translationLanguageBean.targetLangList.get(entity.getId());
                        tv_language_from.setText(targetLang.languageName);
                    }
                });
            }
        });
        ll_local_video_item.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The picker opens only after file permission is granted, and denial does nothing;
                // request code 101 is the one onActivityResult matches.
                PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
                    @Override
                    public void granted() {
                        Intent intent = new Intent(activity, FileSelectActivity.class);
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void denied() {
                    }
                });
            }
        });
        tv_video_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Swaps back to the picker panel, stops the progress loop, resets the player to
                // idle so initPlayer can load another file, hides the cost line and clears
                // localUrl.
                ll_local_video.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                mHandler.removeCallbacks(mRunnable);
                isPlayAudio = false;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                iv_voice_play.setImageResource(R.drawable.ic_voice_play);
                tv_points.setVisibility(View.GONE);
                localUrl = "";
            }
        });
        iv_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No file gives a toast; with no cost result yet, submit runs directly; status 1
                // with positive power first asks for confirmation, showing the points in red;
                // every other case submits directly and submit itself handles status 0.
                if (StringUtils.isEmpty(localUrl)) {
                    UIUtils.toastByText("请选择视频");
                } else {
                    if (availableBean == null) {
                        submit();
                    } else if (availableBean.status == 1 && availableBean.power > 0) {
                        DialogUtils.createBottomConfirm(activity, "提示", "本次将消耗 <font  color='#FF2F2F'>" + availableBean.power + "</font> 积分<br/>确定提交？", "取消", "确定", new DialogOnClickListener() {
                            @Override
                            public void sure() {
                                submit();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        submit();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRequest() {
        // The success callback re-reads the cached preference string rather than using the
        // returned bean.
        VoiceTranslationHttp.get().audioTranslationLanguage(activity, new HttpCallBack<TranslationLanguageBean>() {
            @Override
            public void onSuccess(TranslationLanguageBean bean) {
                updateLanguage();
            }

            @Override
            public void onFailure(String msg) {
                UIUtils.toastByText(msg);
                // The screen closes only when the request fails and no cached language list
                // exists, so a failed refresh still leaves a usable page.
                if (!StringUtils.isNotEmpty(ValueUtils.getPrefsString("audioTranslationLanguage"))) {
                    finish();
                }
            }
        });

    }

    /**
     * 查询功能是否可用
     */
    public void functionAvailable() {
        // Sends the function id and the file's duration; on success the cost is kept in
        // availableBean and shown with the number as a red span, while failure leaves the previous
        // state unchanged.
        addHttp(MainHttp.get().functionAvailable(functionId, StringUtils.getVideoDuration(localUrl), new HttpCallBack<AvailableBean>() {
            @Override
            public void onSuccess(AvailableBean bean) {
                availableBean = bean;
                tv_points.setVisibility(View.VISIBLE);
                tv_points.setText("消耗积分：");
                tv_points.append(ClickableSpanUtils.getSpannableStringByColor("#FF2F2F", bean.power + ""));
            }

            @Override
            public void onFailure(String msg) {
            }
        }));
    }

    /**
     * 提交
     */
    public void submit() {
        // Status 0 stops here and opens UpVipActivity with the function id and file duration
        // instead of uploading.
        if (availableBean != null && availableBean.status == 0) {
            Intent intent = new Intent(activity, UpVipActivity.class);
            intent.putExtra("functionId", functionId);
            intent.putExtra("fileSecond", StringUtils.getVideoDuration(localUrl));
            activity.startActivity(intent);
            return;
        }
        // The language check comes after the status check, so a status-0 result redirects even
        // when no language is chosen.
        if (sourceLang == null || targetLang == null) {
            UIUtils.toastByText("请选择语言");
            return;
        }
        // One progress dialog covers both requests; each failure callback and the final success
        // callback dismiss it.
        AlertDialog progressDialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
        FileHttp.get().ossToken(localUrl, progressDialog, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                // The string from ossToken is passed as the third argument together with the
                // language codes and the duration; on success the page opens
                // VideoUploadSuccessActivity with type 11 and finishes.
                VoiceTranslationHttp.get().audioTranslation(sourceLang.language, targetLang.language, bean, StringUtils.getVideoDuration(localUrl), activity, new HttpCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        progressDialog.dismiss();
                        Intent intent1 = new Intent(activity, VideoUploadSuccessActivity.class);
                        intent1.putExtra("type", 11);
                        startActivity(intent1);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        UIUtils.toastByText(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                UIUtils.toastByText(msg);
            }
        });

    }

    /**
     * 更新语言种类
     */
    public void updateLanguage() {
        // Parses the cached JSON and selects the first source language and the second target
        // language by default, so it assumes sourceLangList has at least one entry and
        // targetLangList at least two; each call resets any earlier selection to these defaults.
        String audioTranslationLanguage = ValueUtils.getPrefsString("audioTranslationLanguage");
        if (StringUtils.isNotEmpty(audioTranslationLanguage)) {
            translationLanguageBean = StringUtils.buildGson().fromJson(audioTranslationLanguage, new TypeToken<TranslationLanguageBean>() {
            }.getType());
            sourceLang = translationLanguageBean.sourceLangList.get(0);
            targetLang = translationLanguageBean.targetLangList.get(1);
            tv_language_to.setText(sourceLang.languageName);
            tv_language_from.setText(targetLang.languageName);
        }
    }


    /**
     * Expects the player to be idle (new or reset); it prepares synchronously, turns on looping
     * and shows position 0 against the full duration. Any exception is only printed, leaving the
     * labels unchanged.
     */
    private void initPlayer(String url) {
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);


            if (mediaPlayer != null) {
                musicSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                musicSeekBar.setMax(mediaPlayer.getDuration());
                tv_voice_time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles playback, and on the first tap also starts the progress loop.
     */
    void playAudio() {
        playOrPause();
        if (!isPlayAudio) {
            mHandler.post(mRunnable);
            isPlayAudio = true;
        }
    }

    /**
     * Chooses pause or start from isPlaying; the icon then shows the next action, so a playing
     * file shows the pause icon.
     */
    void playOrPause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_voice_play.setImageResource(R.drawable.ic_voice_play);
                } else {
                    mediaPlayer.start();
                    iv_voice_play.setImageResource(R.drawable.ic_voice_pause);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    void stop(String url) {
        // Called from onPause: stopping, resetting and reloading the same path leaves the player
        // prepared at position 0 and not playing, with the seek bar and label rewound to match.
        iv_voice_play.setImageResource(R.drawable.ic_voice_play);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
                mediaPlayer.seekTo(0);
                musicSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                musicSeekBar.setMax(mediaPlayer.getDuration());
                tv_voice_time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls this before onResume, so the cost query in onResume already sees the new
        // localUrl.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            localUrl = data.getStringExtra("fileurl");
            rl_video.setVisibility(View.VISIBLE);
            ll_local_video.setVisibility(View.GONE);
            initPlayer(localUrl);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cost each time the screen returns with a file chosen, including right
        // after the picker closes.
        if (StringUtils.isNotEmpty(localUrl)) {
            functionAvailable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rewinds and pauses the preview whenever the screen leaves the foreground.
        stop(localUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback ends the progress loop, and nulling the released player makes
        // any runnable already scheduled skip its work.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
