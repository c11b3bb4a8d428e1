/*
 * Connects the activity's annotated view fields to views under a root and clears them again. The
 * one-argument constructor uses the window's decor view as that root. Each lookup by id throws if
 * the view is missing or has the wrong type, and the message names the field. unbind clears target
 * first, so a second call throws IllegalStateException, then nulls every field.
 */
package com.dorrevex.videotranslation.ui.voice.translation;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrevex.videotranslation.R;

public class VoiceTranslationTextActivity_ViewBinding implements Unbinder {
  private VoiceTranslationTextActivity target;

  @UiThread
  public VoiceTranslationTextActivity_ViewBinding(VoiceTranslationTextActivity target) {
    // Needs the content view already set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceTranslationTextActivity_ViewBinding(VoiceTranslationTextActivity target,
      View source) {
    this.target = target;

    // Binds only ten views; the activity's adapter, player and other state are untouched here and
    // in unbind.
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    target.iv_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.v_line_1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'v_line_1'");
    target.tv_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tv_num_2'", TextView.class);
    target.tv_text_2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tv_text_2'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_daochu = Utils.findRequiredViewAsType(source, R.id.iv_daochu, "field 'iv_daochu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceTranslationTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicSeekBar = null;
    target.iv_voice_play = null;
    target.tv_voice_time = null;
    target.rv_list = null;
    target.v_line_1 = null;
    target.tv_num_2 = null;
    target.tv_text_2 = null;
    target.appbar = null;
    target.tv_submit = null;
    target.iv_daochu = null;
  }
}
