/*
 * Shows the text segments of a voice translation record for the user to confirm, with an audio
 * player kept in step with the list. Startup reads the record from the intent, loads the segment
 * list over HTTP, then downloads the source audio to a local file and prepares the shared
 * MediaPlayer. During playback a 200 ms runnable on mHandler updates the seek bar and time label
 * and scrolls the list to the segment under the play position. Dragging the list does the reverse:
 * it pauses the player and seeks it to the first visible segment's start. Submitting sends the
 * saved segments and opens the success screen; onPause rewinds the player through stop and
 * onDestroy releases it.
 */
package com.dorrevex.videotranslation.ui.voice.translation;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.utils.DateUtils;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.VoiceExportTextDialog;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextListBean;
import com.dorrevex.videotranslation.http.DownloadHttp;
import com.dorrevex.videotranslation.http.TranslationHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.function.adapter.VideoTranslationTextAdapter;
import com.dorrevex.videotranslation.ui.video.VideoSubmitSuccessActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 配音文本确认
 */
public class VoiceTranslationTextActivity extends BaseActivity {

    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.iv_voice_play)
    ImageView iv_voice_play;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.v_line_1)
    View v_line_1;
    @BindView(R.id.tv_num_2)
    TextView tv_num_2;
    @BindView(R.id.tv_text_2)
    TextView tv_text_2;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_daochu)
    ImageView iv_daochu;

    /**
     * Holds the segments; its data list feeds submission, export, and the lookups in both
     * directions between play position and list row.
     */
    VideoTranslationTextAdapter adapter;

    /**
     * Read from the intent in init; initView and initRequest dereference it, so callers must
     * supply this extra. Its id keys the text request, the adapter and the save call, and its
     * source URL is the audio downloaded for playback.
     */
    VideoTanslationRecordBean videoTanslationRecordBean;

    /**
     * Local path of the downloaded audio, set only when the download succeeds and null until then;
     * stop() reloads the player from it.
     */
    String url;
    /**
     * Created empty in initView, given a data source only after the download, and released and
     * nulled in onDestroy.
     */
    protected MediaPlayer mediaPlayer;

    /**
     * True from the start of a user drag until the list goes idle, including any fling after it.
     * onScrolled seeks only while it is set, so list scrolls made by scrollToPosition during
     * playback do not seek the player back.
     */
    public boolean isSeek = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initial() and initRequest so the views they touch exist.
        setContentView(R.layout.activity_voice_translation_text);
        initial();
        initRequest();
    }

    @Override
    public void init() {
        videoTanslationRecordBean = (VideoTanslationRecordBean) getIntent().getSerializableExtra("VideoTanslationRecordBean");
    }

    @Override
    public void initView() {
        setTitle("确认文本");
        mediaPlayer = new MediaPlayer();

        // Marks step two of the on-screen step indicator as current by turning the connector, the
        // number badge and the label blue.
        v_line_1.setBackgroundColor(getResources().getColor(R.color.text_blue_color));
        tv_num_2.setBackgroundResource(R.drawable.bg_circle_blue);
        tv_text_2.setTextColor(getResources().getColor(R.color.text_blue_color));

        // Stops the list from dispatching its scroll to a nested-scrolling parent.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoTranslationTextAdapter(new ArrayList<>(), videoTanslationRecordBean.getId(), activity, appbar);
        rv_list.setAdapter(adapter);
        // The footer is blank space below the last segment, so the final rows can still be
        // scrolled to the top by scrollToPositionWithOffset. Example: heightPixels 2400, status
        // bar 80, 430dp at density 3 = 1290, giving a footer of 1030 px.
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightPixels - ImmersionBar.getStatusBarHeight(activity) - DensityUtil.dip2px(activity, 430)));
        adapter.setFooterView(view);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Runs when scrolling stops; the size check keeps get() off an empty list.
                    if (layoutManager != null && adapter.getData().size() > 0) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        Timber.e("第一个可见的 item 位置: " + firstVisibleItemPosition);
                        VideoTranslationTextBean videoTranslationTextBean = adapter.getData().get(firstVisibleItemPosition);
                    }
                }
            }
        });

        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                List<VideoTranslationTextBean> videoTranslationTextBeans = new ArrayList<>();
                // Set true if any segment is still expanded for editing; only segments flagged as
                // saved go into the request.
                boolean expand = false;

                for (VideoTranslationTextBean bean : adapter.getData()) {
                    if (bean.getExpand()) {
                        expand = bean.getExpand();
                    }
                    if (bean.getSave()) {
                        videoTranslationTextBeans.add(bean);
                    }
                }

                if (expand) {
                    UIUtils.toastByText("有文本没有保存，请保存完之后再提交");
                    return;
                }

                Timber.e(StringUtils.buildGson().toJson(videoTranslationTextBeans));

                // On success the success screen opens with type 11 and this activity finishes, so
                // Back does not return to the submitted text.
                addHttp(TranslationHttp.get().audioTranslationTextSave(videoTanslationRecordBean.getId(), videoTranslationTextBeans, activity, new HttpCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Intent intent = new Intent(activity, VideoSubmitSuccessActivity.class);
                        intent.putExtra("type", 11);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }));
            }
        });

        //根据滑动条来控制播放进度
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //判断是否人为操作，防止程序自动滑动也触发OnSeekBarChangeListener事件
                if (fromUser) {
                    // The seek bar's max is the duration in milliseconds, so progress is passed
                    // straight to seekTo as a position.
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
        iv_daochu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The export dialog gets the full list, saved or not.
                new VoiceExportTextDialog(activity,adapter.getData());
            }
        });

        iv_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        // This sets RecyclerView's single scroll listener, separate from the one added above; both
        // receive every callback.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断滚动状态
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The play icon is not changed here; the next mRunnable tick sees the player
                    // paused, sets the play icon and stops rescheduling.
                    isSeek = true;
                    mediaPlayer.pause();
                    Timber.e("SCROLL_STATE_DRAGGING");
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSeek = false;
                    Timber.e("SCROLL_STATE_IDLE");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取当前滚动位置
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && isSeek) {
                    // Each scroll step while seeking moves the player, seek bar and time label to
                    // the first visible segment's start.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getData().size() > 0) {
                                int firstVisiableItemPosition = ((LinearLayoutManager) rv_list.getLayoutManager()).findFirstVisibleItemPosition();
                                VideoTranslationTextBean videoTranslationTextBean = adapter.getItem(firstVisiableItemPosition);
                                // On API 26+ SEEK_CLOSEST lands on the exact millisecond rather
                                // than the nearest sync point; older versions use the plain int
                                // seek.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    mediaPlayer.seekTo(videoTranslationTextBean.getStart(), MediaPlayer.SEEK_CLOSEST);
                                } else {
                                    mediaPlayer.seekTo((int) videoTranslationTextBean.getStart());
                                }
                                musicSeekBar.setProgress((int) videoTranslationTextBean.getStart());
                                tv_voice_time.setText(DateUtils.formatDurationTime(videoTranslationTextBean.getStart()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void initRequest() {
        // The loading state stays until both the text request and the audio download finish; a
        // failure in either calls requestFail.
        requestLoading();

        addHttp(TranslationHttp.get().audioTranslationText(videoTanslationRecordBean.getId(), new HttpCallBack<VideoTranslationTextListBean>() {
            @Override
            public void onSuccess(VideoTranslationTextListBean videoTranslationTextListBean) {
                adapter.setSourceLanguage(videoTranslationTextListBean.getSourceLanguage());
                adapter.setTargetLanguage(videoTranslationTextListBean.getTargetLanguage());
                adapter.setList(videoTranslationTextListBean.getTextList());
                DownloadHttp.get().downloadFile(videoTanslationRecordBean.getSourceUrl(), new FileDownloadListener() {
                    @Override
                    public void onLoading(long total, long current) {

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        url = filePath;
                        requestSuccess();
                        initPlayer(url);
                    }

                    @Override
                    public void onFailure(String error) {
                        requestFail(error);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                requestFail(error);
            }
        }));
    }

    private void initPlayer(String url) {
        try {
            // prepare() is synchronous, so duration and position are valid for the seek bar right
            // after it. The prepared listener leaves the player paused at position 0. Any
            // exception is printed and the seek bar is left unset.
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(0);
                    mediaPlayer.pause();
                }
            });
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
     * 开启或暂停
     */
    void playAudio() {
        playOrPause();

        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mRunnable);
    }

    /**
     * 播放或暂停
     */
    void playOrPause() {
        try {
            // Guards against calls after onDestroy has nulled the player.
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
     * Called from onPause: stop and reset, then reload the same file, so the player is back at 0
     * with the play icon showing. Any failure is caught and printed, leaving the player wherever
     * it stopped.
     */
    void stop(String url) {
        iv_voice_play.setImageResource(R.drawable.ic_voice_play);
        if (null != mediaPlayer) {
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

    /**
     * Created during field initialisation with no looper argument, so it posts to the thread that
     * built the activity; it is used only for post and postDelayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Mirrors the play position into the seek bar and label, follows it in the list, and
     * reschedules every 200 ms while playing.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            musicSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            tv_voice_time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
            if (mediaPlayer.isPlaying()) {
                scrollToPosition(mediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 200);
            } else {
                iv_voice_play.setImageResource(R.drawable.ic_voice_play);
            }
        }

    };

    /**
     * Linear scan for the first segment whose open interval (start, end) holds the position; that
     * row is scrolled to the top. Example: segments 0–3000 and 3000–6500 at 4200 ms give row 1. At
     * exactly 3000 neither matches, so that tick does not scroll.
     */
    public void scrollToPosition(int currentDuration) {
        int i = 0;
        for (VideoTranslationTextBean videoTranslationTextBean : adapter.getData()) {
            if (currentDuration > videoTranslationTextBean.getStart() && currentDuration < videoTranslationTextBean.getEnd()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0); // 跳转到目标找位置并滚动到顶部
                }
                break;
            }
            i++;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets playback so the screen comes back paused at the beginning.
        stop(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StringUtils.hideSystemKeyBoard(activity);
        // Pending ticks are removed before release so none touches a released player; nulling it
        // makes the null checks in playOrPause and stop skip the player.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
