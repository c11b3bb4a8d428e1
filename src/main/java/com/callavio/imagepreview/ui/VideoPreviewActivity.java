/*
 * Shows one local video full screen, whose path and length arrive as the intent extras videoPath
 * and totalTime, in a JzvdStd player over a poster loaded by Glide. onCreate must call initView
 * before initPage and initListener, since both use the views it finds. Send checks the file size
 * and returns the path, the unchanged totalTime and whatever getVideoWH adds with RESULT_OK.
 * Cancel and back finish with no result.
 */
package com.callavio.imagepreview.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.callavio.imagepreview.R;
import com.callavio.imagepreview.utils.ImageUtils;
import com.callavio.imagepreview.utils.NavgationbarUtils;

import java.io.File;

/**
 * @explain：视频预览
 */
public class VideoPreviewActivity extends BaseImageActivity {
    private FrameLayout video_ly;
    private TextView cancel, send;
    private ImageView iv_back;
    private String videoPath;
    private JzvdStd jz_video;
    private int totalTime;
    private boolean play = false, firstplay = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so that activity is not null if the base onCreate calls
        // setStatusBar, which passes it to ImmersionBar.
        activity = VideoPreviewActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoPath = getIntent().getStringExtra("videoPath");
        totalTime = getIntent().getIntExtra("totalTime", 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the areas of the system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        // With the navigation bar shown, heightPixels keeps the value it already held; only when
        // the bar is hidden is the real display height used.
        if (NavgationbarUtils.navgationbarIsOpen(activity)) {
            heightPixels = heightPixels;
            Log.e("DensityUtil", "显示" + heightPixels);
        } else {
            heightPixels = displayMetrics.heightPixels;
            Log.e("DensityUtil", "隐藏" + heightPixels);
        }
        initView();
        initPage();
        initListener();
    }

    /**
     * Runs only when isStatusBar is set, and hides both system bars through BarHide.FLAG_HIDE_BAR.
     */
    @Override
    protected void setStatusBar() {
        if (isStatusBar) {
            ImmersionBar.with(activity).statusBarView(statusBarView)
                    .navigationBarColor(R.color.WHITE)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }

    private void initView() {
        video_ly = findViewById(R.id.video_ly);
        cancel = findViewById(R.id.cancel);
        send = findViewById(R.id.send);
        iv_back = findViewById(R.id.iv_back);
        jz_video = findViewById(R.id.jz_video);
        //取消全屏按钮
        jz_video.fullscreenButton.setVisibility(View.INVISIBLE);
    }

    private void initPage() {
        jz_video.setUp(videoPath, "");
        jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide is given the video path itself, so the poster is an image decoded from the video,
        // fitted inside the view without cropping.
        Glide.with(activity).load(videoPath).apply(new RequestOptions().fitCenter()).into(jz_video.posterImageView);
    }

    private void initListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(videoPath);
                // && binds tighter than ||, so this reads (exists and over 52428800 = 50 x 1024 x
                // 1024 bytes) or length <= 0; a missing file reports length 0 and also gets the
                // toast.
                if (file.exists() && file.length() > 52428800 || file.length() <= 0) {
                    ImageUtils.get().toastByText(VideoPreviewActivity.this, "暂不支持大于50M的短视频");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("videoPath", videoPath);
                    // The intent is passed in before setResult, so any extras getVideoWH puts on
                    // it go back to the caller.
                    ImageUtils.get().getVideoWH(videoPath, intent);
                    intent.putExtra("totalTime", totalTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every Jzvd player when the screen is paused, so playback does not
        // continue in the background.
        JzvdStd.releaseAllVideos();
    }
}
