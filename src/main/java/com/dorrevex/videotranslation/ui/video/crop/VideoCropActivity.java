/*
 * Loads one local video into a MediaPlayer drawn on a GL surface, lets the user pick a range or
 * split marks on a scrolling preview panel, and hands the result to VideoCropUtils as keep-range,
 * remove-range or split-at-marks. The intent extras set url and functionId, initView builds the
 * list adapters and the shared VideoMontageEntity, and initVideo waits for the surface texture
 * before creating the player. The clip callback writes the chosen range into that entity, and the
 * confirm button reads it back in videoCrop, after an all-files-access check. Listeners that touch
 * mMediaPlayer assume initMediaPlayer has already created it.
 */
package com.dorrevex.videotranslation.ui.video.crop;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.utils.DateUtils;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.VideoCropUtils;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.listener.VideoPanelListener;
import com.dorrevex.videotranslation.common.video.ClipView;
import com.dorrevex.videotranslation.common.video.VideoCropPreviewPanel;
import com.dorrevex.videotranslation.common.video.VideoUtil;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.db.eventbus.MainEvent;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.video.VideoFullScreenActivity;
import com.dorrevex.videotranslation.ui.video.crop.adapter.VideoCropAdapter;
import com.dorrevex.videotranslation.ui.video.crop.adapter.VideoCropTabAdapter;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 视频拼接
 */
public class VideoCropActivity extends BaseActivity {
    @BindView(R.id.glsurfaceview)
    GlVideoView mSurfaceView;
    @BindView(R.id.rv_video_tab)
    RecyclerView rv_video_tab;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_fullscreen)
    ImageView iv_fullscreen;
    @BindView(R.id.iv_sound)
    ImageView iv_sound;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.rl_video_preview_panel)
    VideoCropPreviewPanel mVideoPreViewPanel;
    @BindView(R.id.rv_video_list)
    RecyclerView rv_video_list;
    @BindView(R.id.rl_video_info)
    RelativeLayout rl_video_info;

    @BindView(R.id.tv_video_tip)
    TextView tv_video_tip;
    @BindView(R.id.tv_video_remove)
    TextView tv_video_remove;
    @BindView(R.id.tv_video_mark)
    TextView tv_video_mark;
    @BindView(R.id.tv_video_split)
    TextView tv_video_split;
    @BindView(R.id.rl_preview)
    FrameLayout rl_preview;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    /**
     * Stays null until the delayed initMediaPlayer call runs, and is released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    String url;
    VideoCropAdapter videoCropAdapter;
    VideoCropTabAdapter videoCropTabAdapter;
    /**
     * Shared by the clip callback, the split button and videoCrop; it holds the selected range
     * both in pixels and in seconds.
     */
    VideoMontageEntity videoMontageEntity;
    /**
     * Mute state kept apart from the player so onPrepared can apply it again to a freshly created
     * player.
     */
    boolean isOpenSound = true;
    VideoCropUtils videoCropUtils = new VideoCropUtils();
    private List<VideoMontageEntity> videoList = new ArrayList<>();
    /**
     * Taken from the intent, defaulting to 0; used as the record type, the function id for
     * VideoCropUtils and the server check, and, minus one, in the event posted after a split.
     */
    int functionId;
    /**
     * Set by the GlVideoView init callback and read by initMediaPlayer to build the player's
     * output Surface.
     */
    SurfaceTexture surfaceTexture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop);
        initial();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatus(activity, false, statusBarView);
    }

    @Override
    public void init() {
        // Runs before initView reads url, which is stored here from the intent.
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        functionId = getIntent().getIntExtra("functionId", 0);
        setTitle(title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ll_head_top.setBackground(null);
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn);
        top_content.setTextColor(getResources().getColor(R.color.white));
        setTitle("视频拼接");
        rv_video_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        videoCropAdapter = new VideoCropAdapter(activity, videoList);
        rv_video_list.setAdapter(videoCropAdapter);
        // Tab order matters: positions 0, 1 and 2 are read as keep, remove and split by the tab
        // click handler and by videoCrop.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.switch_segment_tab));
        videoCropTabAdapter = new VideoCropTabAdapter(list, activity);
        rv_video_tab.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rv_video_tab.setAdapter(videoCropTabAdapter);

        top_rightText.setVisibility(View.VISIBLE);
        top_rightText.setText("下一步");
        top_rightText.setTextColor(activity.getResources().getColor(R.color.text_white_color));
        top_rightText.setBackgroundResource(R.drawable.btn_blue_r15_click);
        top_rightText.setHeight(DensityUtil.dip2px(activity, 31));
        top_rightText.setPadding(DensityUtil.dip2px(activity, 14), 0, DensityUtil.dip2px(activity, 14), 0);

        // The one entity for the whole screen; its path is the intent url, and the panel and crop
        // helpers read and update it.
        videoMontageEntity = new VideoMontageEntity(url);
        initVideo(videoMontageEntity);
    }

    public void initVideo(VideoMontageEntity videoMontageEntity) {
        // Background worker that calls VideoUtil.processVideo on the path again and again until
        // the thread is interrupted; it is handed to addThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    VideoUtil.processVideo(activity, videoMontageEntity.getPath(), msg -> true);
                }
            }
        });
        thread.start();
        addThread(thread);

        // The progress dialog stays up until the player has been created, one second after the GL
        // surface reports its texture.
        AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "加载中...");
        mSurfaceView.init(surfaceTexture -> {
            VideoCropActivity.this.surfaceTexture = surfaceTexture;
            // The player is built only after the texture exists, since initMediaPlayer wraps
            // surfaceTexture in a Surface.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMediaPlayer(videoMontageEntity);
                    dialog.dismiss();
                }
            }, 1000);
        });
    }

    @Override
    public void initListener() {
        iv_play.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Toggles on the player's live state rather than a flag, so the icon and the
                // player cannot drift apart.
                if (mMediaPlayer.isPlaying()) {
                    videoPause();
                } else {
                    videoStart();
                }
            }
        });

        iv_sound.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Volume 0 mutes both channels and 1 restores full level; the flag lets a later
                // prepare keep the same choice.
                if (isOpenSound) { //关闭声音
                    iv_sound.setImageResource(R.drawable.ic_close_sound);
                    mMediaPlayer.setVolume(0f, 0f);
                    isOpenSound = false;
                } else {
                    iv_sound.setImageResource(R.drawable.ic_open_sound);
                    mMediaPlayer.setVolume(1f, 1f);
                    isOpenSound = true;
                }
            }
        });

        mVideoPreViewPanel.setOnScrollChanged(new VideoPanelListener() {
            @Override
            public void onDisplay(int i, boolean isSelected) {

            }

            @Override
            public void onSubtitlesDelete(int i) {

            }

            @Override
            public void textClick(TextStickerView view) {
                // When playing, the player is paused and the seek waits 500 ms; when paused, the
                // seek is posted at once with no delay.
                long delay = 0;
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    delay = 500;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // From API 26 on, SEEK_CLOSEST seeks to the exact time asked for; older
                        // APIs take only the int seekTo overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mMediaPlayer.seekTo(view.getStartTime(), MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mMediaPlayer.seekTo((int) view.getStartTime());
                        }
                        mVideoPreViewPanel.updateScroll(true);
                    }
                }, delay);
            }

            @Override
            public void timeChanged(long l, long r) {

            }

            @Override
            public void selectClick() {

            }

            @Override
            public void scroll(int before, int after) {

            }

            @Override
            public void touchScroll() {

            }
        });
        mVideoPreViewPanel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

        mVideoPreViewPanel.setClipCallback(new ClipView.ClipCallback() {
            // Pixel edges turn into seconds through pixelsPerSecond, e.g. left 150, right 600 at
            // 50 px/s give start 3.0 s and end 12.0 s, and for a 10000 ms video the end is capped
            // to 10.0 s; the start is clamped at 0.
            @Override
            public void onClip(int left, int right, int pixelsPerSecond) {
                videoMontageEntity.setLeft(left);
                videoMontageEntity.setRight(right);
                videoMontageEntity.setStartTime(Math.max((float) left / pixelsPerSecond, 0));
                videoMontageEntity.setEndTime(Math.min((float) right / pixelsPerSecond, (float) mMediaPlayer.getDuration() / 1000));
            }
        });

        videoCropTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected position is stored in the tab adapter, where videoCrop reads it
                // later.
                videoCropTabAdapter.setSelectId(position);
                videoCropTabAdapter.notifyDataSetChanged();

                // Split controls and the result list are hidden first and shown again only for tab
                // 2, so switching tabs always resets them.
                tv_video_remove.setVisibility(View.GONE);
                tv_video_mark.setVisibility(View.GONE);
                tv_video_split.setVisibility(View.GONE);
                rv_video_list.setVisibility(View.GONE);
                if (position == 0) {
                    tv_video_tip.setText("选中的部分将被保存成新的视频");
                    // Keep and remove modes drop any split marks; choosing the split tab leaves
                    // existing marks in place.
                    mVideoPreViewPanel.clearMark();
                } else if (position == 1) {
                    tv_video_tip.setText("选中的部分将从原视频中去掉");
                    mVideoPreViewPanel.clearMark();
                } else if (position == 2) {
                    tv_video_tip.setText("拖动游标标记拆分的位置");
                    tv_video_remove.setVisibility(View.VISIBLE);
                    tv_video_mark.setVisibility(View.VISIBLE);
                    tv_video_split.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_sure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // From API R on, the crop runs only with all-files access. Otherwise the settings
                // screen is opened with request code 100, and onActivityResult handles the answer.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, 100);
                    } else {
                        videoCrop();
                    }
                } else {
                    videoCrop();
                }
            }
        });

        iv_fullscreen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, VideoFullScreenActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        tv_video_mark.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Marks must be at least one second from either end, e.g. in a 10000 ms video only
                // positions 1000 through 9000 ms are accepted.
                if (mMediaPlayer.getCurrentPosition() < 1000) {
                    UIUtils.toastByText("不能在视频开头附近添加标记");
                    return;
                }

                if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration() - 1000) {
                    UIUtils.toastByText("不能在视频结尾附近添加标记");
                    return;
                }

                mVideoPreViewPanel.addMark();
            }
        });

        tv_video_remove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoPreViewPanel.removeMark();
            }
        });

        tv_video_split.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Duration is passed in seconds, e.g. 10000 ms becomes 10.0, together with the
                // panel's current mark list.
                videoCropUtils.splitVideo(functionId, videoMontageEntity, mVideoPreViewPanel.getMarkList(), (float) mMediaPlayer.getDuration() / 1000, VideoCropActivity.this);
            }
        });
    }

    public void videoCrop() {
        int selectId = videoCropTabAdapter.getSelectId();
        // A range whose left and right are both 0 counts as no selection for the keep and remove
        // modes; split mode needs no range.
        if (selectId != 2 && videoMontageEntity.getLeft() == 0 && videoMontageEntity.getRight() == 0) {
            UIUtils.toastByText("请选择截取区间");
            return;
        }

        if (selectId == 0) { //只留截取
            videoCropUtils.cropCapture(functionId, videoMontageEntity, activity);
        } else if (selectId == 1) { //删除截取
            // The remove mode also gets the full duration in seconds so the part after the range
            // can be kept.
            videoCropUtils.cropCutMiddle(functionId, videoMontageEntity, (float) mMediaPlayer.getDuration() / 1000, activity);
        } else if (selectId == 2) { //拆分

            // In split mode nothing is cropped here; the split outputs must already be in the
            // adapter through setVideoList.
            if (videoCropAdapter.getImageList().size() == 0) {
                UIUtils.toastByText("没有拆分的视频");
                return;
            }

            // Each split piece is saved as its own record with its output path, the function id as
            // type, and the current user's id.
            for (VideoMontageEntity videoMontageEntity : videoCropAdapter.getImageList()) {
                RecordEntity entity = new RecordEntity();
                entity.setUrl(videoMontageEntity.getOutPath());
                entity.setType(functionId);
                entity.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());
                PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(entity);
            }

            // The activity finishes before the event is posted, so the receiver acts after this
            // screen is closing.
            finish();

            EventBus.getDefault().post(new MainEvent(10, functionId - 1));
        }
    }

    /**
     * The availability check for functionId runs only while firstGenerate is true; otherwise the
     * listener is not passed on.
     */
    public void sure(DialogDismissListener listener) {
        if (firstGenerate) {
            MainHttp.get().functionAvailable(functionId, 0, activity, listener);
        }
    }

    final void initMediaPlayer(VideoMontageEntity videoMontageEntity) {
        mMediaPlayer = new MediaPlayer();
        try {
            // The Surface wraps the GL texture so decoded frames go to GlVideoView rather than to
            // a plain view.
            Surface surface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(surface);
            surface.release();
            mMediaPlayer.setDataSource(videoMontageEntity.getPath());
            mMediaPlayer.setLooping(false);

            // The listener is set before prepare so it is in place when preparation completes.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    // Aspect-fit into rl_preview, e.g. 1920x1080 (ratio 1.78) in a 1080x1200 box
                    // is wider than the box (0.9), so width 1080 and height 1080/1.78 truncates to
                    // 607; 720x1280 (0.5625) gives width 675 and height 1200.
                    float videoRatio = (float) videoWidth / videoHeight;

                    // The real frame size is stored on the entity for the crop helpers, not only
                    // used for layout.
                    videoMontageEntity.setVideoWidth(videoWidth);
                    videoMontageEntity.setVideoHeight(videoHeight);

                    int rlParentWidth = rl_preview.getWidth();
                    int rlParentHeight = rl_preview.getHeight();

                    // 适配比率,并适应当前视频比率
                    if (videoRatio > ((float) rlParentWidth / (float) rlParentHeight)) {
                        lp.width = rlParentWidth;
                        lp.height = (int) (rlParentWidth / videoRatio);
                    } else {
                        lp.width = (int) (videoRatio * rlParentHeight);
                        lp.height = rlParentHeight;
                    }

                    mSurfaceView.setLayoutParams(lp);
                    Timber.e("videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);

                    // The panel gets the prepared player and the entity, then scrolls to the
                    // current position.
                    mVideoPreViewPanel.updateData(mediaPlayer, videoMontageEntity);

                    mVideoPreViewPanel.updateScroll(true);

                    // Start, seek to 0, then pause leaves the player paused at the beginning, so
                    // the play button's first tap starts playback.
                    mediaPlayer.start();
                    mediaPlayer.seekTo(0);
                    mediaPlayer.pause();

                    if (isOpenSound) {
                        mMediaPlayer.setVolume(1f, 1f);
                    } else {
                        mMediaPlayer.setVolume(0f, 0f);
                    }
                }
            });

            // prepare is synchronous, so the duration and position read just after it are already
            // valid for the labels.
            mMediaPlayer.prepare();
            tv_duration.setText(DateUtils.formatDurationTime(mMediaPlayer.getCurrentPosition()));
            tv_total.setText(DateUtils.formatDurationTime(mMediaPlayer.getDuration()));
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    Timber.e("onSeekComplete");
                    tv_duration.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.toastByText("视频加载失败");
            finish();
        }
    }

    private void videoStart() {
        mMediaPlayer.start();
        // Resetting to 0 makes the first UI tick refresh whenever the position is above zero.
        currentPosition = 0;
        // Removing first keeps only one update loop running when play is tapped again.
        handler.removeCallbacks(run);
        handler.post(run);
    }

    private void videoPause() {
        mMediaPlayer.pause();
    }

    private Handler handler = new Handler();

    /**
     * Update loop: refresh, then post again 30 ms later while playing; once playback stops it
     * swaps in the play icon and does not post again.
     */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            freshUI();
            if (mMediaPlayer.isPlaying()) {
                handler.postDelayed(run, 30);
            } else {
                iv_play.setImageResource(R.drawable.ic_subtitles_video_play);
            }
        }
    };

    int currentPosition = 0;

    private void freshUI() {
        // Refreshes when the position moves forward or jumps back more than 500 ms, e.g. from 4000
        // to 3400 ms it refreshes, but at 3600 ms it does not.
        if (mMediaPlayer.getCurrentPosition() > currentPosition
                || currentPosition > mMediaPlayer.getCurrentPosition() + 500) {
            currentPosition = mMediaPlayer.getCurrentPosition();
            tv_duration.setText(DateUtils.formatDurationTime(mMediaPlayer.getCurrentPosition()));
            iv_play.setImageResource(mMediaPlayer.isPlaying() ? R.drawable.ic_subtitles_video_pause
                    : R.drawable.ic_subtitles_video_play);
            mVideoPreViewPanel.updateScroll(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the update loop and any pending delayed work, such as the one-second
        // initMediaPlayer post, before the player is released.
        handler.removeCallbacksAndMessages(null);
        // Null when the screen closes before the delayed player creation has run.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Starts true and gates the availability request in sure.
     */
    boolean firstGenerate = true;


    /**
     * Replaces the split results shown in the adapter and shows the list row that each tab click
     * hides.
     */
    public void setVideoList(List<VideoMontageEntity> videoMontageEntityList) {
        videoCropAdapter.setImageList(videoMontageEntityList);
        videoCropAdapter.notifyDataSetChanged();
        rv_video_list.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 matches the request code used when the all-files-access settings screen is opened
        // from the confirm button.
        if (requestCode == 100) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // The access state is read again here instead of trusting resultCode; the crop
                // runs only if access was granted.
                if (Environment.isExternalStorageManager()) {
                    videoCrop();
                } else {
                    UIUtils.toastByText("获取文件所有文件权限失败");
                }
            }
        }
    }
}
