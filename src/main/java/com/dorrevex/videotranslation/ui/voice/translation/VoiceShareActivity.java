/*
 * Plays the recorded audio file passed in the intent, with a seek bar and an elapsed/total time
 * label, and lets the user download that file or share a link to a web page for it. Setup runs
 * only once file permissions are granted. On API 30 and up it also needs all-files access, which
 * may be granted on a settings screen whose result comes back through onActivityResult. The single
 * MediaPlayer made in init is used by initPlayer, the play button, the seek bar, the 200 ms
 * refresh runnable, stop and onDestroy. onPause rewinds it, and onDestroy releases it and sets the
 * field to null, which the null checks elsewhere rely on.
 */
package com.dorrevex.videotranslation.ui.voice.translation;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.utils.DateUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.UmengUtil;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.http.DownloadHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class VoiceShareActivity extends BaseActivity {
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.iv_voice_play)
    ImageView iv_voice_play;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_wxzone)
    LinearLayout ll_wxzone;
    @BindView(R.id.ll_qqzone)
    LinearLayout ll_qqzone;

    String url;//录音路径
    String name;
    String webUrl;//分享网页地址
    /**
     * Both default to 0 when the extra is absent.
     */
    int functionId = 0;
    long recordId = 0;
    UmengUtil umengUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_share);
        // A denial closes the screen at once; a grant leads either to initial() or to the
        // all-files settings request.
        PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
            @Override
            public void granted() {
                // All-files access is asked for only from API 30. Lower versions proceed with the
                // granted file permissions.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Request code 100 is matched in onActivityResult, which calls initial()
                        // if access was given and finishes otherwise.
                        startActivityForResult(intent, 100);
                    } else {
                        initial();
                    }
                } else {
                    initial();
                }
            }

            @Override
            public void denied() {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {
        url = getIntent().getStringExtra("url");
        functionId = getIntent().getIntExtra("functionId", 0);
        recordId = getIntent().getLongExtra("recordId", 0);
        name = getIntent().getStringExtra("name");
        // webUrl is built only when both ids are positive; otherwise it stays null.
        if (functionId > 0 && recordId > 0) {
            // Example: functionId 3 and recordId 42 give shareUrl +
            // "/#/pages/index?functionId=3&recordId=42&type=audio".
            webUrl = PhoneApplication.getInstance().shareUrl + "/#/pages/index?functionId=" + functionId + "&recordId=" + recordId + "&type=audio";
        }
        umengUtil = new UmengUtil();
        // The player is created here, not in initPlayer, so init must run before initView prepares
        // it.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void initView() {
        setTitle("转译结果");
        // Prepares the file and fills in the seek bar and time label without starting playback.
        initPlayer(url);
    }

    @Override
    public void initListener() {
        iv_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The refresh runnable's own setProgress calls arrive
                // with fromUser false and must not seek again. Progress is in milliseconds,
                // because the max is set to the duration.
                if (fromUser) {
                    mediaPlayer.seekTo(progress); // 滑动的时候设置进度
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ll_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog is shared by all callbacks of this download and is dismissed on both
                // success and failure.
                AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "下载中");
                DownloadHttp.get().downloadFile(url, new FileDownloadListener() {
                    // Highest percentage shown so far in this download, so the dialog text changes
                    // only when the whole percent rises.
                    int progres = 0;

                    @Override
                    public void onLoading(long current, long total) {
                        // Example: current 512 of total 2048 gives 51200 / 2048 = 25.
                        int progress = (int) (current * 100 / total);
                        if (progress > progres) {
                            progres = progress;
                            // The text is set through the application's UI-thread runner, so the
                            // dialog is touched only on the main thread whatever thread reports
                            // progress.
                            PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.setAlertDialogText(dialog, "文件下载中(" + progress + "%)");
                                }
                            });

                        }
                    }

                    @Override
                    public void onSuccess(String path) {
                        dialog.dismiss();
                        UIUtils.toastByText("文件保存路径：" + path);
                    }

                    @Override
                    public void onFailure(String error) {
                        dialog.dismiss();
                        UIUtils.toastByText(error);
                    }
                });
            }
        });
        // All four share buttons send the same link, title and name. Only the target differs:
        // WeChat, QQ, WeChat Moments and Qzone.
        ll_wx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                umengUtil.shareWebUrl(activity, SHARE_MEDIA.WEIXIN, webUrl, "音频分享", name);
            }
        });
        ll_qq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                umengUtil.shareWebUrl(activity, SHARE_MEDIA.QQ, webUrl, "音频分享", name);
            }
        });
        ll_wxzone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                umengUtil.shareWebUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, webUrl, "音频分享", name);
            }
        });
        ll_qqzone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                umengUtil.shareWebUrl(activity, SHARE_MEDIA.QZONE, webUrl, "音频分享", name);
            }
        });
    }

    /**
     * Refreshes the seek bar and the time label from the player's position and duration, both in
     * milliseconds.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    musicSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    musicSeekBar.setMax(mediaPlayer.getDuration());
                    // Reposting keeps the loop running every 200 ms until mediaPlayer is null or
                    // onDestroy removes the callbacks.
                    mHandler.postDelayed(this, 200);
                    tv_voice_time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    protected MediaPlayer mediaPlayer;

    /**
     * Set once, on the first tap, and never cleared here, so mRunnable is posted only once and
     * keeps running through pauses.
     */
    protected boolean isPlayAudio = false;//是否已经开始播放音乐
    /**
     * Used only to post mRunnable; handleMessage does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };

    private void initPlayer(String filePath) {
        try {
            // prepare() is synchronous. A failure is caught and only printed, which leaves the
            // seek bar and label unset.
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // With looping on, playback restarts at the end instead of stopping, so the play/pause
            // icon stays correct.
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
     * Toggles playback first, then starts the refresh loop on the first call only.
     */
    void playAudio() {
        playOrPause();
        if (!isPlayAudio) {
            mHandler.post(mRunnable);
            isPlayAudio = true;
        }
    }

    /**
     * 播放或暂停音乐
     */
    void playOrPause() {
        try {
            if (mediaPlayer != null) {
                // The player's own state decides whether this tap pauses or starts, and the icon
                // shows the action the next tap will take.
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
     * Stops and rewinds, leaving the player prepared so the next start() plays from the beginning.
     */
    void stop(String filePath) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                iv_voice_play.setImageResource(R.drawable.ic_voice_play);
                // After stop() a MediaPlayer must be reset, given its source and prepared again
                // before start() works, hence this order.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(filePath);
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
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback and rewinds to the start.
        stop(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the player is released, so the runnable never runs against
        // the released player.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null makes the null checks in mRunnable, playOrPause and stop
            // skip the released player.
            mediaPlayer = null;
        }
    }

    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("onComplete", "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("onComplete", "分享失败");
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on to UMShareAPI so the share SDK gets the results of its own
        // screens.
        super.onActivityResult(requestCode, resultCode, data); UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The all-files check exists only from API 30, the same condition under which the
            // request was sent.
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    initial();
                } else {
                    finish();//拒绝授权
                }
            }
        }
    }
}
