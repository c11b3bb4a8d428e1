/*
 * Looks up each of the 16 bound views in the activity's layout by id and assigns it to the
 * matching activity field, then sets those fields back to null in unbind. The single-argument
 * constructor searches from the window's decor view, so any view in the activity's content can be
 * found. After unbind the target reference is cleared, so a second unbind fails instead of
 * silently doing nothing.
 */
package com.dorrevex.videotranslation.ui.voice.translation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class VoiceTranslationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private VoiceTranslationActivity target;

  public VoiceTranslationActivity_ViewBinding(VoiceTranslationActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceTranslationActivity_ViewBinding(VoiceTranslationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an error naming
    // the field from the description string.
    target.ll_language_to = Utils.findRequiredViewAsType(source, R.id.ll_language_to, "field 'll_language_to'", LinearLayout.class);
    target.tv_language_to = Utils.findRequiredViewAsType(source, R.id.tv_language_to, "field 'tv_language_to'", TextView.class);
    target.ll_language_from = Utils.findRequiredViewAsType(source, R.id.ll_language_from, "field 'll_language_from'", LinearLayout.class);
    target.tv_language_from = Utils.findRequiredViewAsType(source, R.id.tv_language_from, "field 'tv_language_from'", TextView.class);
    target.ll_local_video_item = Utils.findRequiredViewAsType(source, R.id.ll_local_video_item, "field 'll_local_video_item'", LinearLayout.class);
    target.ll_local_video = Utils.findRequiredViewAsType(source, R.id.ll_local_video, "field 'll_local_video'", LinearLayout.class);
    target.tv_video_close = Utils.findRequiredViewAsType(source, R.id.tv_video_close, "field 'tv_video_close'", TextView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    target.iv_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
    target.cb_subtitles_to = Utils.findRequiredViewAsType(source, R.id.cb_subtitles_to, "field 'cb_subtitles_to'", CheckBox.class);
    target.cb_subtitles_from = Utils.findRequiredViewAsType(source, R.id.cb_subtitles_from, "field 'cb_subtitles_from'", CheckBox.class);
  }

  @Override
  public void unbind() {
    VoiceTranslationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the check above.
    this.target = null;

    // Drops the activity's references to every bound view, so code that touches these fields
    // afterwards sees null.
    target.ll_language_to = null;
    target.tv_language_to = null;
    target.ll_language_from = null;
    target.tv_language_from = null;
    target.ll_local_video_item = null;
    target.ll_local_video = null;
    target.tv_video_close = null;
    target.rl_video = null;
    target.tv_submit = null;
    target.tv_tip1 = null;
    target.musicSeekBar = null;
    target.iv_voice_play = null;
    target.tv_voice_time = null;
    target.tv_points = null;
    target.cb_subtitles_to = null;
    target.cb_subtitles_from = null;
  }
}
