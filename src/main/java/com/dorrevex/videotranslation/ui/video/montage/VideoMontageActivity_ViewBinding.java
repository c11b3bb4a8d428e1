/*
 * ButterKnife binding for VideoMontageActivity. The constructor looks up each @BindView id in the
 * given root view and assigns it, type-checked, to the matching activity field. unbind nulls those
 * fields again and can run only once per binding object.
 */
package com.dorrevex.videotranslation.ui.video.montage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.video.VideoMontagePreviewPanel;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;

/**
 * Holds the activity only until unbind, which drops the reference.
 */
public class VideoMontageActivity_ViewBinding implements Unbinder {
    private VideoMontageActivity target;

    public VideoMontageActivity_ViewBinding(VideoMontageActivity target) {
        // With no root view given, the activity window's decor view is used, so the ids are
        // searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public VideoMontageActivity_ViewBinding(VideoMontageActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. A
        // layout mismatch therefore fails here rather than later with a null field.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
        target.rl_video_info = Utils.findRequiredViewAsType(source, R.id.rl_video_info, "field 'rl_video_info'", RelativeLayout.class);
        target.rl_preview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rl_preview'", FrameLayout.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.iv_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'iv_fullscreen'", ImageView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.rv_video_list = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rv_video_list'", RecyclerView.class);
        target.mVideoPreViewPanel = Utils.findRequiredViewAsType(source, R.id.rl_video_preview_panel, "field 'mVideoPreViewPanel'", VideoMontagePreviewPanel.class);
        target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        target.iv_sound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoMontageActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so that later calls see this binding as
        // already cleared.
        this.target = null;
        target.mSurfaceView = null;
        target.rl_video_info = null;
        target.rl_preview = null;
        target.iv_play = null;
        target.iv_fullscreen = null;
        target.tv_duration = null;
        target.tv_total = null;
        target.rv_video_list = null;
        target.mVideoPreViewPanel = null;
        target.tv_sure = null;
        target.iv_sound = null;
    }
}
