package com.dorrevex.videotranslation.ui.video.letter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.utils.DateUtils;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.ListArrayUtils;
import com.dorrevex.videotranslation.common.VideoCutUtils;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.dialog.SubtitlesLanguageDialog;
import com.dorrevex.videotranslation.common.frame.view.ResizeLayout;
import com.dorrevex.videotranslation.common.frame.view.decoration.GridSpacingItemDecoration;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.listener.OnGenerateListener;
import com.dorrevex.videotranslation.common.listener.SubtitlesVoiceListener;
import com.dorrevex.videotranslation.common.listener.TextStyleListener;
import com.dorrevex.videotranslation.common.listener.VideoCutListener;
import com.dorrevex.videotranslation.common.listener.VideoPanelListener;
import com.dorrevex.videotranslation.common.video.EffectTextView;
import com.dorrevex.videotranslation.common.video.SubtitlesUtils;
import com.dorrevex.videotranslation.common.video.TextDubView;
import com.dorrevex.videotranslation.common.video.TextStyleColorView;
import com.dorrevex.videotranslation.common.video.VideoPreviewPanel;
import com.dorrevex.videotranslation.common.video.VideoUtil;
import com.dorrevex.videotranslation.common.video.event.EditTextEvent;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.common.view.switchbutton.SwitchMultiButton;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;
import com.dorrevex.videotranslation.db.bean.LanguageBean;
import com.dorrevex.videotranslation.db.bean.SubtitlesGenerateTextBean;
import com.dorrevex.videotranslation.db.bean.VoiceStickerBean;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.letter.adapter.FontAdapter;
import com.dorrevex.videotranslation.ui.video.letter.adapter.SubtitlesGenerateAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the MediaPlayer, the Handler-driven progress loop and the generated-subtitle adapter for
 * the duration of the screen; subtitlesUtils owns the sticker views and the selected sticker.
 */
public class VideoLetterActivity extends BaseActivity {
    private static final String TAG = VideoLetterActivity.class.getSimpleName();


    @BindView(R.id.et_subtitles)
    EditText et_subtitles;
    @BindView(R.id.rl_height)
    ResizeLayout rl_height;
    @BindView(R.id.ll_font_style)
    LinearLayout ll_font_style;

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.glsurfaceview)
    GlVideoView mSurfaceView;
    @BindView(R.id.rl_video_preview_panel)
    VideoPreviewPanel mVideoPreViewPanel;
    @BindView(R.id.cb_voice_all)
    CheckBox cb_voice_all;
    @BindView(R.id.rl_preview)
    FrameLayout rl_preview;
    @BindView(R.id.ll_text_dub)
    TextDubView ll_text_dub;

    @BindView(R.id.stb_font_rank)
    SwitchMultiButton stb_font_rank;
    @BindView(R.id.rv_font)
    RecyclerView rv_font;
    @BindView(R.id.ll_text_style)
    TextStyleColorView ll_text_style;

    @BindView(R.id.tv_subtitles_add)
    TextView tv_subtitles_add;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;

    @BindView(R.id.ll_setting_delete)
    LinearLayout ll_setting_delete;
    @BindView(R.id.ll_setting_font)
    LinearLayout ll_setting_font;
    @BindView(R.id.ll_setting_style)
    LinearLayout ll_setting_style;
    @BindView(R.id.ll_setting_voice)
    LinearLayout ll_setting_voice;
    @BindView(R.id.ll_setting_edit)
    LinearLayout ll_setting_edit;

    @BindView(R.id.iv_sure)
    ImageView iv_sure;
    @BindView(R.id.iv_setting_back)
    ImageView iv_setting_back;

    @BindView(R.id.ll_subtitles_input)
    LinearLayout ll_subtitles_input;
    @BindView(R.id.ll_subtitles_setting)
    LinearLayout ll_subtitles_setting;

    @BindView(R.id.tv_subtitles_generate)
    TextView tv_subtitles_generate;

    @BindView(R.id.ll_subtitles_generate)
    LinearLayout ll_subtitles_generate;
    @BindView(R.id.iv_subtitles_generate_slide)
    ImageView iv_subtitles_generate_slide;
    @BindView(R.id.tv_subtitles_generate_title)
    TextView tv_subtitles_generate_title;
    @BindView(R.id.rv_subtitles_generate)
    RecyclerView rv_subtitles_generate;
    @BindView(R.id.tv_subtitles_generate_use)
    TextView tv_subtitles_generate_use;
    @BindView(R.id.iv_subtitles_generate_seting)
    ImageView iv_subtitles_generate_seting;

    @BindView(R.id.iv_fullscreen)
    ImageView iv_fullscreen;


    @BindView(R.id.fl_view_preview)
    FrameLayout fl_view_preview;
    @BindView(R.id.iv_subtitles_switch)
    ImageView iv_subtitles_switch;

    String url;
    FontAdapter fontAdapter;
    /**
     * Shared by nearly every listener here: its textStickerViews list is what gets previewed,
     * deleted, regenerated and composed, and textStickerView is the sticker currently being
     * edited.
     */
    SubtitlesUtils subtitlesUtils = new SubtitlesUtils();

    //生成字幕
    private List<SubtitlesGenerateTextBean> subtitlesGenerateTextBeans = new ArrayList<>();
    /**
     * Default source language shown before any subtitle generation; generation dialogs overwrite
     * both this and languageTwoBean and receive them back when reopened from the settings icon.
     */
    public LanguageBean languageBean = new LanguageBean(0, "", "自动检测");
    public LanguageBean languageTwoBean = new LanguageBean(0, "", "无");
    /**
     * Passed to the fullscreen preview, to the function-availability check, to the remote function
     * call and stored as the record type; 4 is used when the launching Intent carries no value.
     */
    int functionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_letter);
        initial();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatus(activity, false, statusBarView);
    }

    @Override
    public void init() {
        // Stored EditTextEvent preferences are reset to an empty JSON string on each launch, so no
        // style from an earlier session is read back.
        ValueUtils.setPrefsJson(EditTextEvent.class.getSimpleName(), "");
        url = getIntent().getStringExtra("url");
        functionId = getIntent().getIntExtra("functionId", 4);
        // Must run before ll_text_dub.setSubtitlesUtils below, because the dub view is given this
        // same helper instance after it is bound to the edit box, preview frame, timeline panel
        // and both bottom panels.
        subtitlesUtils.init(this, et_subtitles, fl_view_preview, mVideoPreViewPanel, ll_subtitles_input, ll_subtitles_setting);
        ll_text_dub.setSubtitlesUtils(subtitlesUtils);
        // The work folder is created if missing and then emptied, so files from a previous edit
        // never mix with this session's.
        FileUtils.createDirFile(ContentValue.VIDEO_ITEM_PATH);
        FileUtils.allDelete(ContentValue.VIDEO_ITEM_PATH);
    }

    @Override
    public void initView() {
        ll_head_top.setBackground(null);
        top_leftButton.setImageResource(R.drawable.bg_tab_blue);
        top_content.setTextColor(getResources().getColor(R.color.white));
        setTitle("编辑视频");
        top_rightLy.setVisibility(View.VISIBLE);//显示右边按钮
        top_rightText.setVisibility(View.VISIBLE);//显示右边按钮
        top_rightText.setText("生成");//右边按钮文字
        top_rightText.setTextColor(activity.getResources().getColor(R.color.text_white_color));
        top_rightText.setBackgroundResource(R.drawable.btn_blue_r15_click);
        top_rightText.setHeight(DensityUtil.dip2px(activity, 31));
        top_rightText.setPadding(DensityUtil.dip2px(activity, 14), 0, DensityUtil.dip2px(activity, 14), 0);

        // Fonts are shown three per row with 1 dp spacing; the same column count is passed to the
        // decoration so its spacing lines up with the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        rv_font.setLayoutManager(gridLayoutManager);
        rv_font.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(activity, 1), false));
        fontAdapter = new FontAdapter(activity, ListArrayUtils.getFontList());
        rv_font.setAdapter(fontAdapter);

        rv_subtitles_generate.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares the subtitlesGenerateTextBeans list, which is empty at this point, so
        // the title below shows a count of zero until a generation result arrives.
        subtitlesGenerateAdapter = new SubtitlesGenerateAdapter(subtitlesGenerateTextBeans, false, this);
        rv_subtitles_generate.setAdapter(subtitlesGenerateAdapter);

        tv_subtitles_generate_title.setText("共" + subtitlesGenerateTextBeans.size() + "条字幕");

        //开启新线程视频分析解码
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Keeps calling VideoUtil.processVideo with a callback that returns true, until
                // this thread is interrupted; the thread is handed to addThread after it starts.
                while (!Thread.currentThread().isInterrupted()) {
                    VideoUtil.processVideo(activity, url, message -> {
                        return true;
                    });
                }
            }
        });
        thread.start();
        addThread(thread);


        // The loading dialog stays up until the GL surface reports its SurfaceTexture and, 500 ms
        // later on the main Handler, the player has been set up.
        AlertDialog loadingDialog = UIUtils.createProgressDialogByText(activity, "加载中...");
        //设置回调
        mSurfaceView.init(surfaceTexture -> {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMediaPlayer(surfaceTexture);
                    loadingDialog.dismiss();
                }
            }, 500);
        });

    }

    //准备视频
    private MediaPlayer mMediaPlayer;

    /**
     * Creates and prepares the player on the calling thread. Any exception is printed, a toast is
     * shown and the screen finishes.
     */
    final void initMediaPlayer(SurfaceTexture surfaceTexture) {
        // A new player is created on each call and replaces any earlier one in mMediaPlayer; every
        // other method reads this field, so none of them can run safely before this completes.
        mMediaPlayer = new MediaPlayer();
        try {

            //绑定数据资源
            mMediaPlayer.setDataSource(url);
            //设置Surface
            Surface surface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(surface);
            surface.release();
            //不循环播放
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Fits the video inside rl_preview while keeping its aspect ratio, and sizes
                    // the sticker frame fl_view_preview to the same box so sticker positions match
                    // the picture. Example: a 1920x1080 video (ratio 1.78) in a 1080x1200 area
                    // (ratio 0.9) is wider, so it becomes 1080 wide and 1080/1.78 = 607 high.
                    ViewGroup.LayoutParams videoParams = mSurfaceView.getLayoutParams();
                    int videoWidth = mp.getVideoWidth();
                    float videoProportion = (float) videoWidth / (float) mp.getVideoHeight();
                    int screenWidth = rl_preview.getWidth();
                    int screenHeight = rl_preview.getHeight();
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    if (videoProportion > screenProportion) {
                        videoParams.width = screenWidth;
                        videoParams.height = (int) ((float) screenWidth / videoProportion);
                        fl_view_preview.getLayoutParams().width = screenWidth;
                        fl_view_preview.getLayoutParams().height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        // Taller-than-area case. Example: a 720x1280 video (ratio 0.5625) in a
                        // 1080x1200 area gets height 1200 and width 0.5625 * 1200 = 675.
                        videoParams.width = (int) (videoProportion * (float) screenHeight);
                        videoParams.height = screenHeight;

                        fl_view_preview.getLayoutParams().width = (int) (videoProportion * (float) screenHeight);
                        fl_view_preview.getLayoutParams().height = screenHeight;
                    }
                    fl_view_preview.requestLayout();
                    mSurfaceView.setLayoutParams(videoParams);
                    Log.e(TAG, "videoWidth:" + videoWidth + ", videoHeight:" + mp.getVideoHeight());
                    // The timeline panel receives the prepared player and path so it can build its
                    // own view of the video's duration.
                    mVideoPreViewPanel.updateData(mp, url);
                    // Starting, seeking to 0 and pausing leaves the player paused at the very
                    // beginning, ready for the play button.
                    mp.start();
                    mp.seekTo(0);
                    mp.pause();
                }
            });
            //准备播放
            mMediaPlayer.prepare();
            //显示当前进度和总时长
            tv_duration.setText(DateUtils.formatDurationTime(mMediaPlayer.getCurrentPosition()));
            // Both labels are filled only after prepare returns, when position and duration are
            // available; a failure anywhere above skips them and ends the screen in the catch
            // block.
            tv_total.setText(DateUtils.formatDurationTime(mMediaPlayer.getDuration()));


            // Updates the elapsed-time label after each seek, including seeks made while paused,
            // when the progress loop in run is not running.
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    Log.d(TAG, "onSeekComplete");
                    tv_duration.setText(DateUtils.formatDurationTime(mp.getCurrentPosition()));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.toastByText("视频加载失败");
            activity.finish();
        }
    }


    /**
     * Besides wiring every control, hides any sticker editing state first so the screen starts
     * with no sticker selected.
     */
    @Override
    public void initListener() {
        subtitlesUtils.hideSticker();
        iv_fullscreen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // With no stickers the fullscreen screen gets the original file and an empty JSON
                // list; otherwise a preview file is composed first on the application executor.
                List<TextStickerView> list = VideoCutUtils.getTextStickerList(subtitlesUtils.textStickerViews);
                if (list.size() == 0) {
                    Intent intent = new Intent(activity, VideoLetterFullScreenActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("functionId", functionId);
                    intent.putExtra("voiceStickerStr", StringUtils.buildGson().toJson(list));
                    startActivity(intent);
                } else {
                    AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "预览视频准备中");
                    PhoneApplication.getInstance().executorMian.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the size reported by the prepared player, so this path needs
                            // initMediaPlayer to have succeeded.
                            VideoCutUtils.doComposePreview(url, list, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), new VideoCutListener() {


                                @Override
                                public void onLoading(int Progress) {
                                    PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress values above 100 are ignored, so the dialog
                                            // text never shows more than 100%.
                                            if (Progress <= 100) {
                                                UIUtils.setAlertDialogText(dialog, "预览视频进度：" + Progress + "%");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(String filePath) {
                                    dialog.dismiss();

                                    // Only stickers whose voice file path is non-empty and whose
                                    // file still exists are passed on, each with its start and end
                                    // time, as JSON to the fullscreen screen.
                                    List<VoiceStickerBean> voiceStickerBeans = new ArrayList<>();
                                    for (TextStickerView view : subtitlesUtils.textStickerViews) {
                                        if (StringUtils.isNotEmpty(view.editTextEvent.getVoicePath()) && FileUtils.isFileExists(view.editTextEvent.getVoicePath())) {
                                            VoiceStickerBean voiceStickerBean = new VoiceStickerBean();
                                            voiceStickerBean.setVoicePath(view.editTextEvent.getVoicePath());
                                            voiceStickerBean.setStartTime(view.getStartTime());
                                            voiceStickerBean.setEndTime(view.getEndTime());
                                            voiceStickerBeans.add(voiceStickerBean);
                                        }
                                    }

                                    Intent intent = new Intent(activity, VideoLetterFullScreenActivity.class);
                                    intent.putExtra("url", filePath);
                                    intent.putExtra("functionId", functionId);
                                    intent.putExtra("voiceStickerStr", StringUtils.buildGson().toJson(voiceStickerBeans));
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    dialog.dismiss();
                                    UIUtils.toastByText(msg);
                                }
                            });
                        }
                    });
                }
            }
        });

        // The font and style panel is hidden while the keyboard is up and shown again when it
        // closes; closing the keyboard also unchecks the apply-voice-to-all box.
        rl_height.setOnKeyboardShowListener(new ResizeLayout.OnkeyboardShowListener() {
            @Override
            public void onKeyboardShow() {
                PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_font_style.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onKeyboardHide() {
                PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_font_style.setVisibility(View.VISIBLE);
                        cb_voice_all.setChecked(false);
                    }
                });

            }

            @Override
            public void onKeyboardShowOver() {

            }
        });

        //开始播放
        iv_play.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.hideSticker();
                // Toggles playback; videoStart also restarts the progress loop that updates time,
                // icon and timeline.
                if (mMediaPlayer.isPlaying()) {
                    videoPause();
                } else {
                    videoStart();
                }
            }
        });
        cb_voice_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only acts when the box is being checked, a sticker is selected and that sticker
                // already has a voice id above 0; the selected voice id and voice are passed to
                // subtitlesUtils.subtitlesVoice.
                if (isChecked && subtitlesUtils.textStickerView != null && subtitlesUtils.textStickerView.editTextEvent.getVoiceId() > 0) {
                    subtitlesUtils.subtitlesVoice(subtitlesUtils.textStickerView.editTextEvent.getVoiceId(),
                            subtitlesUtils.textStickerView.editTextEvent.getVoice(), new SubtitlesVoiceListener() {
                                @Override
                                public void sure() {

                                }
                            });
                }
            }
        });
        //添加字幕
        tv_subtitles_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Works only while the input panel is hidden, so a second blank sticker cannot be
                // added while one is being typed. The new sticker starts at the current playback
                // position and becomes the selected one, the dub panel shows its style, and
                // playback is paused.
                if (ll_subtitles_input.getVisibility() != View.VISIBLE) {
                    stb_font_rank.setSelectedTab(0);
                    ll_subtitles_input.setVisibility(View.VISIBLE);
                    ll_font_style.setVisibility(View.GONE);
                    TextStickerView stickerView = subtitlesUtils.addText("", mMediaPlayer.getCurrentPosition());
                    et_subtitles.setVisibility(View.VISIBLE);
                    subtitlesUtils.setStickerView(stickerView);
                    ll_text_dub.setTextStyle(stickerView.editTextEvent);

                    if (mMediaPlayer.isPlaying()) {
                        videoPause();
                    }
                }
            }
        });
        //字幕监听
        et_subtitles.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change in the edit box is forwarded at once to subtitlesUtils.setText as
                // the full current text.
                subtitlesUtils.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //点击字幕编辑框
        et_subtitles.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ll_font_style.setVisibility(View.GONE);
            }
        });
        //切换
        stb_font_rank.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // The keyboard is closed after each tab switch so the chosen panel is not covered.
                switchTab(position);
                StringUtils.hideSystemKeyBoard(activity, et_subtitles);
            }
        });
        //字体选中
        fontAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped font item and its position go to the helper and the same position is
                // marked selected in the grid.
                ItemTextEdit itemTextEdit = (ItemTextEdit) adapter.getItem(position);
                subtitlesUtils.setTextFont(itemTextEdit, position);
                fontAdapter.setSelect(position);
            }
        });
        iv_sure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.hideSticker();
            }
        });
        ll_text_style.setTextStyleListener(new TextStyleListener() {
            @Override
            public void onTextSize(int textSize) {
                // Each style callback builds a fresh EditTextEvent with only one attribute flagged
                // and set, so subtitlesUtils.setEditTextEvent is told which single attribute
                // changed.
                EditTextEvent event = new EditTextEvent();
                event.setSize(true);
                event.setSize(textSize);
                subtitlesUtils.setEditTextEvent(event);
            }

            @Override
            public void onAlpha(int position) {
                EditTextEvent event = new EditTextEvent();
                event.setAlpha(true);
                event.setAlpha(position);
                subtitlesUtils.setEditTextEvent(event);
            }

            @Override
            public void onTextColor(int color, int position) {
                EditTextEvent event = new EditTextEvent();
                event.setColor(true);
                event.setColor(color);
                event.setColorPosition(position);
                subtitlesUtils.setEditTextEvent(event);
            }

            @Override
            public void onStrokeColor(int color, int position) {
                EditTextEvent event = new EditTextEvent();
                // A color of -2 is stored as color 0; in both branches the frame flag is set to
                // true, and the chosen swatch position is always recorded.
                if (color == -2) {
                    event.setFrame(true);
                    event.setFarmeColor(0);
                } else {
                    event.setFrame(true);
                    event.setFarmeColor(color);
                }
                event.setFarmeColorPosition(position);
                subtitlesUtils.setEditTextEvent(event);
            }

            @Override
            public void onFillColor(int color, int position) {
                EditTextEvent event = new EditTextEvent();
                // Same mapping as the stroke color: -2 becomes background color 0, with the
                // background flag set in both cases.
                if (color == -2) {
                    event.setBg(true);
                    event.setBgColor(0);
                } else {
                    event.setBg(true);
                    event.setBgColor(color);
                }
                event.setBgColorPosition(position);
                subtitlesUtils.setEditTextEvent(event);
            }

            @Override
            public void onAlign(int position) {
                EditTextEvent event = new EditTextEvent();
                event.setAlign(position);
                subtitlesUtils.setEditTextEvent(event);
            }


        }, subtitlesUtils);

        mVideoPreViewPanel.setOnScrollChanged(new VideoPanelListener() {
            @Override
            public void touchScroll() {
            }

            @Override
            public void scroll(int start, int end) {
            }

            @Override
            public void timeChanged(long start, long end) {
            }

            // If the video is playing it is paused and the seek waits 500 ms; otherwise it runs
            // right away. The seek goes to the sticker's start time, using closest-frame seeking
            // on Android O and later and the int-millisecond overload before that; the sticker is
            // then selected and its settings panel shown.
            @Override
            public void textClick(TextStickerView view) {
                long position = 0;
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    position = 500;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mMediaPlayer.seekTo(view.getStartTime(), MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mMediaPlayer.seekTo((int) view.getStartTime());
                        }
                        ll_subtitles_setting.setVisibility(View.VISIBLE);
                        subtitlesUtils.setStickerView(view);
                        mVideoPreViewPanel.updateScroll(true);
                    }
                }, position);
            }

            @Override
            public void selectClick() {
            }

            // After confirmation, every sticker whose type equals the given type is removed from
            // both the preview frame and the shared list, not only one line. Removal goes through
            // the iterator so the list is not changed under the loop.
            @Override
            public void onSubtitlesDelete(int type) {
                DialogUtils.createBottomConfirm(activity, "提示", "确定删除该行字幕？", "取消", "确认", new DialogOnClickListener() {
                    @Override
                    public void sure() {
                        for (Iterator<TextStickerView> iterator = subtitlesUtils.textStickerViews.iterator(); iterator.hasNext(); ) {
                            TextStickerView textStickerView = iterator.next();
                            if (textStickerView.getType() == type) {
                                textStickerView.setVisibility(View.GONE);
                                fl_view_preview.removeView(textStickerView);
                                iterator.remove();
                            }
                        }

                        subtitlesUtils.updateEffect();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onDisplay(int type, boolean display) {
                subtitlesUtils.updateEffect();
                mVideoPreViewPanel.updateDisplay();
            }

        });

        mVideoPreViewPanel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.hideSticker();
            }
        });


        //生成字幕
        tv_subtitles_generate.setOnClickListener(new NoDoubleClickListener() {
            // The settings icon is shown first. generate calls back only after the availability
            // check allows it, and the language dialog then receives the video duration and path.
            @Override
            public void onNoDoubleClick(View v) {
                iv_subtitles_generate_seting.setVisibility(View.VISIBLE);
                generate(new DialogDismissListener() {
                    @Override
                    public void dismiss() {
                        SubtitlesLanguageDialog subtitlesLanguageDialog = new SubtitlesLanguageDialog(activity, mMediaPlayer.getDuration(), url, new OnGenerateListener() {
                            @Override
                            public void onTextListBean(boolean twoText, List<SubtitlesGenerateTextBean> list, LanguageBean languageBean, LanguageBean languageTwoBean) {
                                // A fresh generation result replaces the stored language pair and
                                // the adapter's list, and turns off the update-existing mode that
                                // updateSubtitleList turns on, so the use button will add new
                                // stickers.
                                VideoLetterActivity.this.languageBean = languageBean;
                                VideoLetterActivity.this.languageTwoBean = languageTwoBean;
                                subtitlesGenerateAdapter.setTwoLanguage(twoText);
                                subtitlesGenerateAdapter.setSecondFy(false, 0);
                                subtitlesGenerateAdapter.setList(list);
                                tv_subtitles_generate_title.setText("共" + list.size() + "条字幕");
                                rv_subtitles_generate.setVisibility(View.VISIBLE);
                                iv_subtitles_generate_slide.setImageResource(R.drawable.ic_subtitles_generate_down);
                                ll_subtitles_generate.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });
        // Collapses or expands the generated list and swaps the arrow icon to match.
        iv_subtitles_generate_slide.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (rv_subtitles_generate.getVisibility() == View.VISIBLE) {
                    rv_subtitles_generate.setVisibility(View.GONE);
                    iv_subtitles_generate_slide.setImageResource(R.drawable.ic_subtitles_generate_up);
                } else {
                    rv_subtitles_generate.setVisibility(View.VISIBLE);
                    iv_subtitles_generate_slide.setImageResource(R.drawable.ic_subtitles_generate_down);
                }
            }
        });
        // Empty handler; registering it makes taps on the panel background do nothing instead of
        // reaching the views behind it.
        ll_subtitles_generate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

            }
        });

        tv_subtitles_generate_use.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Two modes. In update mode, set by updateSubtitleList, existing stickers of the
                // edited type are matched to list rows by id, take the row's text, and are removed
                // if no row has their id. Otherwise all stickers of a type other than 0 are
                // replaced by new stickers built from the list.
                if (subtitlesGenerateAdapter.isSecondFy()) {

                    List<SubtitlesGenerateTextBean> data = subtitlesGenerateAdapter.getData();
                    Iterator<TextStickerView> it = subtitlesUtils.textStickerViews.iterator();
                    while (it.hasNext()) {
                        TextStickerView textStickerView = it.next();
                        if (textStickerView.getType() == subtitlesGenerateAdapter.getType()) {
                            boolean isDelete = true;
                            for (SubtitlesGenerateTextBean textBean : data) {
                                if (textStickerView.getId() == textBean.getId()) {
                                    textStickerView.setText(textBean.getText());
                                    textStickerView.getTextView().setTexts(textStickerView.getTextTTS());
                                    isDelete = false;
                                }
                            }
                            if (isDelete) {
                                textStickerView.setVisibility(View.GONE);
                                fl_view_preview.removeView(textStickerView);
                                it.remove();
                            }
                        } else if (textStickerView.getType() == 2 && subtitlesGenerateAdapter.getType() == 1) {
                            boolean isDelete = true;
                            for (SubtitlesGenerateTextBean textBean : data) {
                                if (textStickerView.getId() == textBean.getId()) {
                                    textStickerView.setText(textBean.getTargetText());
                                    textStickerView.getTextView().setTexts(textStickerView.getTextTTS());
                                    isDelete = false;
                                }
                            }
                            if (isDelete) {
                                textStickerView.setVisibility(View.GONE);
                                fl_view_preview.removeView(textStickerView);
                                it.remove();
                            }
                        }

                    }
                    subtitlesUtils.updateEffect();
                    ll_subtitles_generate.setVisibility(View.GONE);
                    subtitlesGenerateAdapter.getData().clear();
                    subtitlesGenerateAdapter.notifyDataSetChanged();
                } else {
                    EffectTextView.isSubtitlesDisplay = true;
                    EffectTextView.isSubtitlesDisplay = true;
                    // Removal uses the iterator so the shared list can shrink while it is being
                    // walked; stickers of type 0 stay.
                    Iterator<TextStickerView> it = subtitlesUtils.textStickerViews.iterator();
                    while (it.hasNext()) {
                        TextStickerView textStickerView = it.next();
                        if (textStickerView.getType() != 0) {
                            textStickerView.setVisibility(View.GONE);
                            fl_view_preview.removeView(textStickerView);
                            it.remove();
                        }
                    }
                    subtitlesUtils.updateEffect();

                    // Index is 1-based and shared by both lines of a row. Example: three rows
                    // where only the second has target text give four stickers, with indexes 1, 2,
                    // 2 and 3, types 1, 1, 2 and 1.
                    int index = 0;
                    for (SubtitlesGenerateTextBean subtitlesGenerateTextBean : subtitlesGenerateAdapter.getData()) {
                        index++;
                        subtitlesUtils.addGenerateText(index, subtitlesGenerateTextBean.getText(), 1,
                                mMediaPlayer.getCurrentPosition(), subtitlesGenerateTextBean.getStart_time(),
                                subtitlesGenerateTextBean.getEnd_time());
                        if (StringUtils.isNotEmpty(subtitlesGenerateTextBean.getTargetText())) {
                            subtitlesUtils.addGenerateText(index, subtitlesGenerateTextBean.getTargetText(), 2,
                                    mMediaPlayer.getCurrentPosition(), subtitlesGenerateTextBean.getStart_time(),
                                    subtitlesGenerateTextBean.getEnd_time());
                        }
                    }
                    subtitlesUtils.updateEffect();
                    ll_subtitles_generate.setVisibility(View.GONE);
                    subtitlesGenerateAdapter.getData().clear();
                    subtitlesGenerateAdapter.notifyDataSetChanged();

                    // The timeline is refreshed 2000 ms later rather than at once.
                    tv_subtitles_generate_use.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoPreViewPanel.updateDisplay();
                        }
                    }, 2000);

                }

            }
        });

        iv_subtitles_generate_seting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reopens the language dialog with the current languages and the current rows. A
                // non-empty result replaces the list; an empty one only updates the stored
                // languages.
                SubtitlesLanguageDialog subtitlesLanguageDialog = new SubtitlesLanguageDialog(activity, languageBean, languageTwoBean, subtitlesGenerateAdapter.getData(), new OnGenerateListener() {
                    @Override
                    public void onTextListBean(boolean twoText, List<SubtitlesGenerateTextBean> list, LanguageBean languageBean, LanguageBean languageTwoBean) {
                        VideoLetterActivity.this.languageBean = languageBean;
                        VideoLetterActivity.this.languageTwoBean = languageTwoBean;
                        if (list.size() > 0) {
                            subtitlesGenerateAdapter.setTwoLanguage(twoText);
                            subtitlesGenerateAdapter.setList(list);
                            rv_subtitles_generate.setVisibility(View.VISIBLE);
                            iv_subtitles_generate_slide.setImageResource(R.drawable.ic_subtitles_generate_down);
                            ll_subtitles_generate.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        iv_setting_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.hideSticker();
            }
        });

        // Delete, font, style, voice and edit act on the currently selected sticker through
        // subtitlesUtils; the three panel buttons also switch to tab 0, 1 or 2 and select that
        // tab.
        ll_setting_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.removeView();
            }
        });

        ll_setting_font.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.showSubtitlesFun();
                switchTab(0);
                stb_font_rank.setSelectedTab(0);
            }
        });

        ll_setting_style.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.showSubtitlesFun();
                switchTab(1);
                stb_font_rank.setSelectedTab(1);
            }
        });

        ll_setting_voice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.showSubtitlesFun();
                switchTab(2);
                stb_font_rank.setSelectedTab(2);
            }
        });

        ll_setting_edit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                subtitlesUtils.showSubtitlesInput();
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Needs at least one sticker, otherwise a toast is shown and nothing is composed. The compose
     * runs on the application executor using the player's video size; progress is shown in the
     * dialog through the UI thread.
     */
    @Override
    protected void rightClick() {
        super.rightClick();

        subtitlesUtils.hideSticker();

        List<TextStickerView> list = VideoCutUtils.getTextStickerList(subtitlesUtils.textStickerViews);
        if (list.size() == 0) {
            UIUtils.toastByText("请添加字幕");
            return;
        }
        AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "正在剪辑视频");
        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                VideoCutUtils.doCompose(url, list, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), new VideoCutListener() {
                    @Override
                    public void onLoading(int Progress) {
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Progress <= 100) {
                                    UIUtils.setAlertDialogText(dialog, "剪辑进度：" + Progress + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        dialog.dismiss();
                        UIUtils.toastByText("剪辑完成");
                        // On success the output path is stored as a record typed with functionId
                        // and the current user's id, the function use is reported through
                        // MainHttp, and the share screen opens while this screen finishes.
                        RecordEntity recordEntity = new RecordEntity();
                        recordEntity.setUrl(filePath);

                        recordEntity.setType(functionId);
                        recordEntity.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());
                        PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(recordEntity);
                        MainHttp.get().function(functionId, 0L);
                        Intent homeIntent = new Intent(activity, VideoShareActivity.class);
                        homeIntent.putExtra("url", filePath);
                        homeIntent.putExtra("title", "合成结果");
                        activity.startActivity(homeIntent);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialog.dismiss();
                        UIUtils.toastByText(msg);
                    }
                });
            }
        });
    }


    /**
     * Created during construction on the main thread, so posted runnables, including the progress
     * loop and the delayed seek, run there.
     */
    private Handler handler = new Handler();
    /**
     * Progress loop: refreshes the UI, then reposts itself every 30 ms while playing. Once the
     * player stops it stops all sticker voices on the panel, shows the play icon and does not
     * repost.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            freshUI();
            if (mMediaPlayer.isPlaying()) {
                handler.postDelayed(run, 30);
            } else {
                mVideoPreViewPanel.stopVoiceAll();
                iv_play.setImageResource(R.drawable.ic_subtitles_video_play);
            }

        }
    };
    SubtitlesGenerateAdapter subtitlesGenerateAdapter;
    /**
     * Last playback position in ms seen by freshUI; videoStart resets it to 0.
     */
    int currentPosition = 0;


    /**
     * Calls the availability check only while firstGenerate is true; that check receives the
     * listener that opens the language dialog.
     */
    public void generate(DialogDismissListener dialogDismissListener) {
        if (firstGenerate) {
            MainHttp.get().functionAvailable(functionId, 0L, activity, dialogDismissListener);
        }
    }


    /**
     * 是否为第一次生成
     */
    boolean firstGenerate = true;

    /**
     * 播放视频
     */
    private void videoStart() {
        // Any pending loop is removed before posting, so repeated starts never leave two loops
        // running at once.
        mMediaPlayer.start();
        currentPosition = 0;
        handler.removeCallbacks(run);
        handler.post(run);


    }

    private void videoPause() {
        mMediaPlayer.pause();
    }

    /**
     * 更新UI
     */
    private void freshUI() {
        // Example: with currentPosition 5000 and a new reading of 4950 the first test fails, but
        // 5000 + 100 > 4950 passes, so a small step back still updates. A reading of 5030 passes
        // the first test.
        int second = mMediaPlayer.getCurrentPosition();
        if (second > currentPosition || currentPosition + 100 > mMediaPlayer.getCurrentPosition()) {
            currentPosition = mMediaPlayer.getCurrentPosition();
            // Updates the elapsed-time label, the play or pause icon and scrolls the timeline to
            // the new position.
            tv_duration.setText(DateUtils.formatDurationTime(mMediaPlayer.getCurrentPosition()));
            iv_play.setImageResource(mMediaPlayer.isPlaying() ? R.drawable.ic_subtitles_video_pause : R.drawable.ic_subtitles_video_play);
            mVideoPreViewPanel.updateScroll(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, which stops the progress loop and any
        // delayed seek or player setup before the player is released.
        handler.removeCallbacksAndMessages(null);
        // The player is null if the surface never became ready, so it is released only when it was
        // created.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }


    /**
     * Reports whether the apply-voice-to-all box is checked.
     */
    public boolean getCbVoiceAll() {
        return cb_voice_all.isChecked();
    }

    /**
     * Pushes one sticker's style to the font grid selection, the style panel and the dub panel,
     * keeping all three in step.
     */
    public void setTextStyle(EditTextEvent event) {
        fontAdapter.setSelect(event.getTypefacePosition());
        ll_text_style.setTextStyle(event);
        ll_text_dub.setTextStyle(event);
    }

    /**
     * Tab 0 shows fonts, 1 style, 2 dubbing plus the voice-all box; any other position leaves the
     * panels as they are. The edit box stays visible only when the selected sticker has type 0,
     * and that sticker's style is then shown in the dub panel.
     */
    public void switchTab(int position) {
        if (position == 0) {
            rv_font.setVisibility(View.VISIBLE);
            ll_text_style.setVisibility(View.GONE);
            ll_text_dub.setVisibility(View.GONE);
            cb_voice_all.setVisibility(View.GONE);

        } else if (position == 1) {
            rv_font.setVisibility(View.GONE);
            ll_text_style.setVisibility(View.VISIBLE);
            ll_text_dub.setVisibility(View.GONE);
            cb_voice_all.setVisibility(View.GONE);

        } else if (position == 2) {
            rv_font.setVisibility(View.GONE);
            ll_text_style.setVisibility(View.GONE);
            ll_text_dub.setVisibility(View.VISIBLE);
            cb_voice_all.setVisibility(View.VISIBLE);

        }

        if (subtitlesUtils.textStickerView != null && subtitlesUtils.textStickerView.getType() == 0) {
            ll_text_dub.setTextStyle(subtitlesUtils.textStickerView.editTextEvent);
            et_subtitles.setVisibility(View.VISIBLE);
        } else {
            et_subtitles.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies every sticker of the given type into list rows with id, text and times cast to int,
     * then puts the adapter into update mode for that type so the use button edits those stickers
     * instead of replacing them. The settings icon is hidden in this mode.
     */
    public void updateSubtitleList(int type) {
        subtitlesUtils.hideSticker();
        iv_subtitles_generate_seting.setVisibility(View.GONE);
        List<SubtitlesGenerateTextBean> list = new ArrayList<>();
        for (TextStickerView effectTextView : subtitlesUtils.textStickerViews) {
            if (effectTextView.getType() == type) {
                SubtitlesGenerateTextBean s = new SubtitlesGenerateTextBean();
                s.setStart_time((int) effectTextView.getStartTime());
                s.setEnd_time((int) effectTextView.getEndTime());
                s.setText(effectTextView.getText());
                s.setId(effectTextView.getId());
                s.setType(effectTextView.getType());
                list.add(s);
            }
        }
        subtitlesGenerateAdapter.setTwoLanguage(false);
        subtitlesGenerateAdapter.setSecondFy(true, type);
        subtitlesGenerateAdapter.setList(list);
        tv_subtitles_generate_title.setText("共" + list.size() + "条字幕");
        rv_subtitles_generate.setVisibility(View.VISIBLE);
        iv_subtitles_generate_slide.setImageResource(R.drawable.ic_subtitles_generate_down);
        ll_subtitles_generate.setVisibility(View.VISIBLE);
    }
}
