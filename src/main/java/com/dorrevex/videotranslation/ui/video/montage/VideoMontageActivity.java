/*
 * Lets the user reorder, trim and preview the video paths passed in the intent, then hands the
 * list and functionId to MontageUtils.montageVideo. initView turns the paths into
 * VideoMontageEntity items in videoMontageList. A horizontal adapter shows that list, and
 * ItemCallback reorders it by drag. initVideo waits for the GL view's SurfaceTexture,
 * initMediaPlayer plays one entry onto that texture, and initVideo2 replaces the player whenever
 * another item is chosen. While playing, the run task polls every 30 ms to refresh the time label,
 * play icon and panel scroll, and clip edges from the panel are stored back on the selected entry.
 */
package com.dorrevex.videotranslation.ui.video.montage;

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
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.utils.DateUtils;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.MontageUtils;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.listener.VideoPanelListener;
import com.dorrevex.videotranslation.common.video.ClipView;
import com.dorrevex.videotranslation.common.video.VideoMontagePreviewPanel;
import com.dorrevex.videotranslation.common.video.VideoUtil;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.video.VideoFullScreenActivity;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterActivity;
import com.dorrevex.videotranslation.ui.video.montage.adapter.VideoMontageAdapter;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoMontageActivity extends BaseActivity {
    private static final String TAG = VideoLetterActivity.class.getSimpleName();
    @BindView(R.id.glsurfaceview)
    GlVideoView mSurfaceView;
    @BindView(R.id.rl_video_info)
    RelativeLayout rl_video_info;
    @BindView(R.id.rl_preview)
    FrameLayout rl_preview;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_fullscreen)
    ImageView iv_fullscreen;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.rv_video_list)
    RecyclerView rv_video_list;
    @BindView(R.id.rl_video_preview_panel)
    VideoMontagePreviewPanel mVideoPreViewPanel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.iv_sound)
    ImageView iv_sound;
    /**
     * The single active player. It is replaced by initMediaPlayer and is null before the first
     * load or after a failed one, so the click handlers check it first.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * The same list is given to the adapter, so swaps and lookups here by the adapter's positions
     * refer to the same items.
     */
    private List<VideoMontageEntity> videoMontageList = new ArrayList<>();
    VideoMontageAdapter videoMontageAdapter;
    MontageUtils montageUtils = new MontageUtils();
    int functionId;
    /**
     * Kept across player replacements and applied to each new player in onPrepared, so the mute
     * state survives switching clips.
     */
    boolean isOpenSound = true;
    boolean firstGenerate = true;
    /**
     * Set once by the GL view's init callback in initVideo, and reused by every later player that
     * initVideo2 creates.
     */
    SurfaceTexture surfaceTexture;
    private Handler handler = new Handler();
    /**
     * Playback poll: it refreshes the UI and reschedules itself every 30 ms while the player is
     * playing. The first tick that finds it stopped resets the play icon and stops the loop.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            freshUI();
            if (mMediaPlayer.isPlaying())
                handler.postDelayed(run, 30);
            else {
                iv_play.setImageResource(R.drawable.ic_subtitles_video_play);
            }

        }
    };
    /**
     * The last position in milliseconds that freshUI showed, used to skip redundant redraws.
     */
    int currentPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_montage);
        initial();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatus(activity, false, statusBarView);
    }

    @Override
    public void init() {
        functionId = getIntent().getIntExtra("functionId", 5);
    }

    @Override
    public void initView() {
        // The list is built from this array, and the first entry is loaded at the end of the
        // method.
        String[] urls = getIntent().getStringArrayExtra("url");

        // Replaces the value init stored, and uses 0 rather than 5 as the default when the extra
        // is absent.
        functionId = getIntent().getIntExtra("functionId", 0);
        ll_head_top.setBackground(null);
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn);
        top_content.setTextColor(getResources().getColor(R.color.white));
        setTitle("视频拼接");

        for (String url : urls) {
            videoMontageList.add(new VideoMontageEntity(url));
        }

        rv_video_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        videoMontageAdapter = new VideoMontageAdapter(activity, videoMontageList);
        rv_video_list.setAdapter(videoMontageAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemCallback());
        itemTouchHelper.attachToRecyclerView(rv_video_list);

        // Only the first clip is loaded at start-up. Other clips are loaded through the adapter
        // callbacks in initListener.
        initVideo(videoMontageList.get(0));
    }

    /**
     * Player creation waits for the GL view to supply its SurfaceTexture and then for a further
     * 1000 ms. The progress dialog is dismissed only after initMediaPlayer returns.
     */
    public void initVideo(VideoMontageEntity videoMontageEntity) {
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

        AlertDialog progressDialog = UIUtils.createProgressDialogByText(activity, "加载中...");

        mSurfaceView.init(surfaceTexture1 -> {
            // Stored so that initVideo2 can build new players later without waiting for the GL
            // view again.
            surfaceTexture = surfaceTexture1;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMediaPlayer(videoMontageEntity);
                    progressDialog.dismiss();
                }
            }, 1000);
        });
    }

    /**
     * Clears earlier tracked threads and then starts a new one for this entry. After timeDelay ms
     * it resets and releases any existing player before creating the next, so only one player is
     * ever live.
     */
    public void initVideo2(VideoMontageEntity videoMontageEntity, int timeDelay) {
        clearThreadList();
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

        AlertDialog progressDialog = UIUtils.createProgressDialogByText(activity, "加载中...");


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                initMediaPlayer(videoMontageEntity);
                progressDialog.dismiss();
            }
        }, timeDelay);
    }

    /**
     * Sets mMediaPlayer to a fresh player on the shared surfaceTexture, which must already be set.
     * On any exception the player is released, the field is set to null and a toast is shown.
     */
    final void initMediaPlayer(VideoMontageEntity videoMontageEntity) {
        mMediaPlayer = new MediaPlayer();
        try {
            Surface surface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(surface);
            surface.release();
            mMediaPlayer.setDataSource(videoMontageEntity.getPath());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    // Aspect-fit inside rl_preview, as in this example: a 1920x1080 video gives a
                    // ratio of 1.78, and a 1080x1920 preview gives 0.56. The video is wider, so
                    // the view becomes 1080 wide and 1080/1.78 ≈ 607 high. A taller video instead
                    // fills the height and scales the width.
                    float videoProportion = (float) videoWidth / (float) videoHeight;
                    videoMontageEntity.setVideoWidth(videoWidth);
                    videoMontageEntity.setVideoHeight(videoHeight);

                    int screenWidth = rl_preview.getWidth();
                    int screenHeight = rl_preview.getHeight();
                    float screenProportion = (float) screenWidth / (float) screenHeight;

                    if (videoProportion > screenProportion) {
                        layoutParams.width = screenWidth;
                        layoutParams.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        layoutParams.width = (int) (screenHeight * videoProportion);
                        layoutParams.height = screenHeight;
                    }
                    mSurfaceView.setLayoutParams(layoutParams);
                    Log.e(TAG, "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);
                    mVideoPreViewPanel.updateData(mediaPlayer, videoMontageEntity);
                    mVideoPreViewPanel.updateScroll(true);

                    // Starting, seeking to 0 and pausing leaves the new player paused at the
                    // beginning. Playback then waits for the play button.
                    mediaPlayer.start();
                    mediaPlayer.seekTo(0);
                    mediaPlayer.pause();

                    // Reapplies the stored mute state, because a fresh player does not know it.
                    if (isOpenSound) {
                        mMediaPlayer.setVolume(1, 1);
                    } else {
                        mMediaPlayer.setVolume(0, 0);
                    }
                }
            });
            mMediaPlayer.prepare();

            tv_duration.setText(DateUtils.formatDurationTime(mMediaPlayer.getCurrentPosition()));
            tv_total.setText(DateUtils.formatDurationTime(mMediaPlayer.getDuration()));

            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    Log.d(TAG, "onSeekComplete");
                    tv_duration.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Stops any pending poll so that run never touches the player that is about to be
            // released.
            handler.removeCallbacks(run);
            mMediaPlayer.release();
            // Nulling the field makes every click handler that checks for null ignore input until
            // a later load succeeds.
            mMediaPlayer = null;
            UIUtils.toastByText("视频加载失败");
        }
    }

    @Override
    public void initListener() {
        iv_play.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mMediaPlayer == null) {
                    return;
                }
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
                if (mMediaPlayer == null) {
                    return;
                }
                if (isOpenSound) {
                    iv_sound.setImageResource(R.drawable.ic_close_sound);
                    mMediaPlayer.setVolume(0, 0);
                    isOpenSound = false;
                } else {
                    iv_sound.setImageResource(R.drawable.ic_open_sound);
                    mMediaPlayer.setVolume(1, 1);
                    isOpenSound = true;
                }
            }
        });

        mVideoPreViewPanel.setOnScrollChanged(new VideoPanelListener() {
            @Override
            public void scroll(int totalWidth, int scrollY) {
            }

            @Override
            public void onDisplay(int pos, boolean display) {
            }

            @Override
            public void onSubtitlesDelete(int pos) {
            }

            @Override
            public void selectClick() {

            }

            @Override
            public void timeChanged(long startTime, long endTime) {
            }

            @Override
            public void touchScroll() {
            }

            // Jumps the video to the tapped sticker's start time. If the player was playing, it is
            // paused first and the seek waits 500 ms; otherwise the seek happens at once.
            @Override
            public void textClick(TextStickerView selectTextStickerView) {
                if (mMediaPlayer == null) {
                    return;
                }
                long startTime = 0;
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    startTime = 500;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // API 26 and later seek to the closest frame. Older versions take an int
                        // millisecond seek.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mMediaPlayer.seekTo(selectTextStickerView.getStartTime(), MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mMediaPlayer.seekTo((int) selectTextStickerView.getStartTime());
                        }
                        mVideoPreViewPanel.updateScroll(true);
                    }
                }, startTime);
            }
        });

        mVideoPreViewPanel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

        // Stores the trim window on the selected entry as left/value and right/value. For example,
        // left 300, right 900, value 100 and a duration of 8000 ms give a start of 3.0 and an end
        // of min(9.0, 8.0) = 8.0.
        mVideoPreViewPanel.setClipCallback(new ClipView.ClipCallback() {
            @Override
            public void onClip(int left, int right, int value) {
                if (mMediaPlayer == null) {
                    return;
                }
                VideoMontageEntity videoMontageEntity = videoMontageList.get(videoMontageAdapter.getSelectPosition());
                videoMontageEntity.setLeft(left);
                videoMontageEntity.setRight(right);
                videoMontageEntity.setStartTime(Math.max((float) left / value, 0));
                videoMontageEntity.setEndTime(Math.min((float) right / value, (float) mMediaPlayer.getDuration() / 1000));
            }
        });

        videoMontageAdapter.setOnItemChildClickListener(new VideoMontageAdapter.OnItemChildClickListener() {
            @Override
            public void onSelectClick(int pos) {
                // Pausing first keeps the old player from running while the selection changes.
                videoPause();
                // A negative position hides the preview, the info bar and the panel. Any other
                // position shows them and reloads the adapter's current item with no delay.
                if (pos < 0) {
                    mVideoPreViewPanel.setVisibility(View.INVISIBLE);
                    rl_preview.setVisibility(View.INVISIBLE);
                    rl_video_info.setVisibility(View.INVISIBLE);
                } else {
                    mVideoPreViewPanel.setVisibility(View.VISIBLE);
                    rl_preview.setVisibility(View.VISIBLE);
                    rl_video_info.setVisibility(View.VISIBLE);
                    initVideo2(videoMontageAdapter.getItem(), 0);
                }
            }

            @Override
            public void addImage() {
                mVideoPreViewPanel.setVisibility(View.VISIBLE);
                rl_preview.setVisibility(View.VISIBLE);
                rl_video_info.setVisibility(View.VISIBLE);
                // Unlike a selection, adding media reloads after a 500 ms delay.
                initVideo2(videoMontageAdapter.getItem(), 500);
            }
        });

        tv_sure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty list stops here, before any permission check or montage work.
                if (videoMontageList.size() == 0) {
                    UIUtils.toastByText("请先选择视频");
                    return;
                }

                // From API 30, montage needs all-files access. Without it, the user is sent to
                // the settings screen, and onActivityResult resumes the work under request code
                // 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                } else {
                    montageVideo();
                }
            }
        });

        iv_fullscreen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, VideoFullScreenActivity.class);
                // Sends the path of the entry at the adapter's selected position.
                intent.putExtra("url", videoMontageList.get(videoMontageAdapter.getSelectPosition()).getPath());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The montage itself runs only inside the dismiss callback handed to sure. It therefore
     * depends on MainHttp.functionAvailable invoking that listener.
     */
    public void montageVideo() {
        sure(new DialogDismissListener() {
            @Override
            public void dismiss() {
                montageUtils.montageVideo(functionId, videoMontageList, activity);
            }
        });
    }

    public void sure(DialogDismissListener dismissListener) {
        // When firstGenerate is false, nothing happens and the listener is never passed on, so no
        // montage starts.
        if (firstGenerate) {
            MainHttp.get().functionAvailable(functionId, 0L, activity, dismissListener);
        }
    }

    /**
     * Resetting currentPosition makes freshUI redraw on the first poll tick once the position
     * passes 0. removeCallbacks stops a second poll loop from starting on repeated taps.
     */
    private void videoStart() {
        mMediaPlayer.start();
        currentPosition = 0;
        handler.removeCallbacks(run);
        handler.post(run);
    }

    private void videoPause() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.pause();
    }

    private void freshUI() {
        // Redraws when the position has moved forward, or has jumped back by more than 500 ms. For
        // example, with currentPosition 4000, a player position of 3400 triggers a redraw (4000 >
        // 3900), while 3600 does not (4000 > 4100 is false).
        if (mMediaPlayer.getCurrentPosition() > currentPosition || currentPosition > ((mMediaPlayer.getCurrentPosition() + 500))) {
            currentPosition = mMediaPlayer.getCurrentPosition();
            tv_duration.setText(DateUtils.formatDurationTime(mMediaPlayer.getCurrentPosition()));
            iv_play.setImageResource(mMediaPlayer.isPlaying() ? R.drawable.ic_subtitles_video_pause : R.drawable.ic_subtitles_video_play);
            mVideoPreViewPanel.updateScroll(true);
        }
    }

    /**
     * Enables left and right drag reordering of the clip strip. Swiping is not enabled, because
     * the swipe flags are 0.
     */
    private class ItemCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //拖动
            if (viewHolder.getAdapterPosition() == videoMontageList.size()) {
                return makeMovementFlags(0, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Refusing that position as a target keeps every swap inside videoMontageList's
            // bounds.
            if (toPosition == videoMontageList.size()) {
                return false;
            }

            // ItemTouchHelper calls onMove for each step of a drag. Swapping the two positions
            // each time moves the dragged clip along one slot at a time.
            Collections.swap(videoMontageList, fromPosition, toPosition);
            videoMontageAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || requestCode == 100) {
            // Code 1005 returns an array of picked paths, which is passed to the adapter only when
            // it is non-empty.
            if (requestCode == 1005) {
                String[] imageList = data.getStringArrayExtra("imageList");
                String type = data.getStringExtra("type");
                if (imageList.length > 0) {
                    videoMontageAdapter.addImage(imageList);
                }
            } else if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    montageVideo();
                } else {
                    UIUtils.toastByText("获取文件所有文件权限失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending task, including the poll loop and any delayed player
        // creation, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null)
            mMediaPlayer.release();
    }
}
