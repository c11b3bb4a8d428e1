/*
 * Plays one video, passed as the "url" extra, in a JzvdStd player with the navigation bar hidden.
 * init stores the url, and initView relies on it already being set, since it hands it to both the
 * player and Glide. Leaving the page releases every player.
 */
package com.dorrevex.videotranslation.ui.video;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.ui.BaseActivity;

/**
 * 视频全屏页面
 */
public class VideoFullScreenActivity extends BaseActivity {
    @BindView(R.id.jz_video)
    JzvdStd jz_video;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_screen);
        initial();
    }

    @Override
    protected void setStatusBar() {
        // Passes BarHide.FLAG_HIDE_NAVIGATION_BAR so the navigation bar is hidden on this page.
        StatusBarUtils.setStatus(activity, false, statusBarView, BarHide.FLAG_HIDE_NAVIGATION_BAR);
    }

    @Override
    public void init() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        ll_head_top.setBackground(null);
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn);
        jz_video.setUp(url, "");
        jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The video url itself is the poster source, so Glide draws a frame of it as the cover.
        Glide.with(activity).load(url).into(jz_video.posterImageView);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        //处理返回键
        if (Jzvd.backPress()) {
            // When the player consumes the back press, the activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
