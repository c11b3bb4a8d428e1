/*
 * Binds a VideoCropActivity's sixteen view fields by looking each id up under a root view and
 * casting it to the field's type, and unbind undoes this by nulling the same fields. The
 * constructor must run once the activity's layout is in place, and unbind may run only once per
 * binding.
 */
package com.dorrevex.videotranslation.ui.video.crop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.video.VideoCropPreviewPanel;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;

public class VideoCropActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private VideoCropActivity target;

  /**
   * Uses the window's decor view as the search root, so it has to be called after the activity has
   * set its content view, or the lookups below will not find their views.
   */
  public VideoCropActivity_ViewBinding(VideoCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent under source or its view is not of the given
   * class, the call throws, and the quoted field text names the field that failed.
   */
  public VideoCropActivity_ViewBinding(VideoCropActivity target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
    target.rl_video_info = Utils.findRequiredViewAsType(source, R.id.rl_video_info, "field 'rl_video_info'", RelativeLayout.class);
    target.rl_preview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rl_preview'", FrameLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'iv_fullscreen'", ImageView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The field name and the layout id differ here, so renaming either one must keep this pair in
    // step.
    target.mVideoPreViewPanel = Utils.findRequiredViewAsType(source, R.id.rl_video_preview_panel, "field 'mVideoPreViewPanel'", VideoCropPreviewPanel.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.iv_sound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
    target.rv_video_tab = Utils.findRequiredViewAsType(source, R.id.rv_video_tab, "field 'rv_video_tab'", RecyclerView.class);
    target.tv_video_tip = Utils.findRequiredViewAsType(source, R.id.tv_video_tip, "field 'tv_video_tip'", TextView.class);
    target.tv_video_remove = Utils.findRequiredViewAsType(source, R.id.tv_video_remove, "field 'tv_video_remove'", TextView.class);
    target.tv_video_mark = Utils.findRequiredViewAsType(source, R.id.tv_video_mark, "field 'tv_video_mark'", TextView.class);
    target.tv_video_split = Utils.findRequiredViewAsType(source, R.id.tv_video_split, "field 'tv_video_split'", TextView.class);
    target.rv_video_list = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rv_video_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoCropActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views so they do not outlive the
    // layout.
    target.mSurfaceView = null;
    target.rl_video_info = null;
    target.rl_preview = null;
    target.iv_play = null;
    target.iv_fullscreen = null;
    target.tv_duration = null;
    target.tv_total = null;
    target.mVideoPreViewPanel = null;
    target.tv_sure = null;
    target.iv_sound = null;
    target.rv_video_tab = null;
    target.tv_video_tip = null;
    target.tv_video_remove = null;
    target.tv_video_mark = null;
    target.tv_video_split = null;
    target.rv_video_list = null;
  }
}
