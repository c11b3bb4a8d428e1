/*
 * Looks up the video-letter editing screen's views under one root view and stores each in its
 * field on VideoLetterActivity, then sets those same fields back to null on unbind. The
 * one-argument constructor uses the window's decor view as that root, so it has to run after the
 * activity's content view is set, or the lookups fail. The only state is the target reference,
 * held from construction until the first unbind. Clearing it is what makes a second unbind throw
 * rather than quietly do nothing.
 */
package com.dorrevex.videotranslation.ui.video.letter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.ResizeLayout;
import com.dorrevex.videotranslation.common.video.TextDubView;
import com.dorrevex.videotranslation.common.video.TextStyleColorView;
import com.dorrevex.videotranslation.common.video.VideoPreviewPanel;
import com.dorrevex.videotranslation.common.view.switchbutton.SwitchMultiButton;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;

public class VideoLetterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads null here as the sign that the
   * bindings were already cleared.
   */
  private VideoLetterActivity target;

  /**
   * Searches the whole window, so the layout holding every id below must already be attached to
   * it; getDecorView creates the decor view if it does not exist yet.
   */
  public VideoLetterActivity_ViewBinding(VideoLetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the id under source and casts the view to the given class. If the id is
   * missing or the view has another class, ButterKnife throws IllegalStateException with a message
   * naming the quoted field. A layout change therefore fails here, at construction, instead of
   * showing up later as a null field.
   */
  public VideoLetterActivity_ViewBinding(VideoLetterActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure, so fields before it are set and fields
    // after it stay untouched; every id listed here must stay in the layout this activity
    // inflates.
    target.rl_height = Utils.findRequiredViewAsType(source, R.id.rl_height, "field 'rl_height'", ResizeLayout.class);
    // The field name and the id differ (mSurfaceView vs glsurfaceview), so renaming either one
    // means changing the id argument and the quoted description separately.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
    target.fl_view_preview = Utils.findRequiredViewAsType(source, R.id.fl_view_preview, "field 'fl_view_preview'", FrameLayout.class);
    target.rl_preview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rl_preview'", FrameLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_subtitles_switch = Utils.findRequiredViewAsType(source, R.id.iv_subtitles_switch, "field 'iv_subtitles_switch'", ImageView.class);
    target.iv_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'iv_fullscreen'", ImageView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_subtitles_add = Utils.findRequiredViewAsType(source, R.id.tv_subtitles_add, "field 'tv_subtitles_add'", TextView.class);
    target.tv_subtitles_generate = Utils.findRequiredViewAsType(source, R.id.tv_subtitles_generate, "field 'tv_subtitles_generate'", TextView.class);
    // The id here is rl_video_preview_panel, not the field name; the layout must declare a
    // VideoPreviewPanel at this id or the cast check fails.
    target.mVideoPreViewPanel = Utils.findRequiredViewAsType(source, R.id.rl_video_preview_panel, "field 'mVideoPreViewPanel'", VideoPreviewPanel.class);
    target.ll_subtitles_input = Utils.findRequiredViewAsType(source, R.id.ll_subtitles_input, "field 'll_subtitles_input'", LinearLayout.class);
    target.ll_font_style = Utils.findRequiredViewAsType(source, R.id.ll_font_style, "field 'll_font_style'", LinearLayout.class);
    // Despite the ll_ prefix, this id must hold a TextDubView in the layout; a plain LinearLayout
    // here would throw on the type check.
    target.ll_text_dub = Utils.findRequiredViewAsType(source, R.id.ll_text_dub, "field 'll_text_dub'", TextDubView.class);
    target.et_subtitles = Utils.findRequiredViewAsType(source, R.id.et_subtitles, "field 'et_subtitles'", EditText.class);
    target.rv_font = Utils.findRequiredViewAsType(source, R.id.rv_font, "field 'rv_font'", RecyclerView.class);
    // Same rule as above: this ll_ id must be a TextStyleColorView, not a LinearLayout.
    target.ll_text_style = Utils.findRequiredViewAsType(source, R.id.ll_text_style, "field 'll_text_style'", TextStyleColorView.class);
    target.stb_font_rank = Utils.findRequiredViewAsType(source, R.id.stb_font_rank, "field 'stb_font_rank'", SwitchMultiButton.class);
    target.iv_sure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'iv_sure'", ImageView.class);
    target.cb_voice_all = Utils.findRequiredViewAsType(source, R.id.cb_voice_all, "field 'cb_voice_all'", CheckBox.class);
    target.ll_subtitles_generate = Utils.findRequiredViewAsType(source, R.id.ll_subtitles_generate, "field 'll_subtitles_generate'", LinearLayout.class);
    target.iv_subtitles_generate_slide = Utils.findRequiredViewAsType(source, R.id.iv_subtitles_generate_slide, "field 'iv_subtitles_generate_slide'", ImageView.class);
    target.iv_subtitles_generate_seting = Utils.findRequiredViewAsType(source, R.id.iv_subtitles_generate_seting, "field 'iv_subtitles_generate_seting'", ImageView.class);
    target.tv_subtitles_generate_title = Utils.findRequiredViewAsType(source, R.id.tv_subtitles_generate_title, "field 'tv_subtitles_generate_title'", TextView.class);
    target.tv_subtitles_generate_use = Utils.findRequiredViewAsType(source, R.id.tv_subtitles_generate_use, "field 'tv_subtitles_generate_use'", TextView.class);
    target.rv_subtitles_generate = Utils.findRequiredViewAsType(source, R.id.rv_subtitles_generate, "field 'rv_subtitles_generate'", RecyclerView.class);
    target.ll_subtitles_setting = Utils.findRequiredViewAsType(source, R.id.ll_subtitles_setting, "field 'll_subtitles_setting'", LinearLayout.class);
    target.iv_setting_back = Utils.findRequiredViewAsType(source, R.id.iv_setting_back, "field 'iv_setting_back'", ImageView.class);
    target.ll_setting_delete = Utils.findRequiredViewAsType(source, R.id.ll_setting_delete, "field 'll_setting_delete'", LinearLayout.class);
    target.ll_setting_font = Utils.findRequiredViewAsType(source, R.id.ll_setting_font, "field 'll_setting_font'", LinearLayout.class);
    target.ll_setting_style = Utils.findRequiredViewAsType(source, R.id.ll_setting_style, "field 'll_setting_style'", LinearLayout.class);
    target.ll_setting_voice = Utils.findRequiredViewAsType(source, R.id.ll_setting_voice, "field 'll_setting_voice'", LinearLayout.class);
    target.ll_setting_edit = Utils.findRequiredViewAsType(source, R.id.ll_setting_edit, "field 'll_setting_edit'", LinearLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the reference to a local and nulling the field first means a repeated call hits the
    // null check and throws, while this call can still clear the fields through the local.
    VideoLetterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view hierarchy be collected even if the activity
    // object lives on; any activity code that reads these fields afterwards gets null.
    target.rl_height = null;
    target.mSurfaceView = null;
    target.fl_view_preview = null;
    target.rl_preview = null;
    target.iv_play = null;
    target.iv_subtitles_switch = null;
    target.iv_fullscreen = null;
    target.tv_duration = null;
    target.tv_total = null;
    target.tv_subtitles_add = null;
    target.tv_subtitles_generate = null;
    target.mVideoPreViewPanel = null;
    target.ll_subtitles_input = null;
    target.ll_font_style = null;
    target.ll_text_dub = null;
    target.et_subtitles = null;
    target.rv_font = null;
    target.ll_text_style = null;
    target.stb_font_rank = null;
    target.iv_sure = null;
    target.cb_voice_all = null;
    target.ll_subtitles_generate = null;
    target.iv_subtitles_generate_slide = null;
    target.iv_subtitles_generate_seting = null;
    target.tv_subtitles_generate_title = null;
    target.tv_subtitles_generate_use = null;
    target.rv_subtitles_generate = null;
    target.ll_subtitles_setting = null;
    target.iv_setting_back = null;
    target.ll_setting_delete = null;
    target.ll_setting_font = null;
    target.ll_setting_style = null;
    target.ll_setting_voice = null;
    target.ll_setting_edit = null;
    target.ll_input = null;
  }
}
