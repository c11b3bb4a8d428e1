/*
 * Binds the translation screen's eighteen view fields to views looked up by id, and clears them
 * again. Construction fills every field at once from a source view. unbind later sets each one
 * back to null. The two steps must happen in that order, and unbind only once.
 */
package com.dorrevex.videotranslation.ui.video.translation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrevex.videotranslation.R;

public class VideoTranslationActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity later; it is null once bindings have been cleared, which
   * is how a repeated unbind is detected.
   */
  private VideoTranslationActivity target;

  /**
   * Uses the activity's window decor view as the search root, so the content view must already be
   * set on the window, or the lookups below find nothing and throw.
   */
  public VideoTranslationActivity_ViewBinding(VideoTranslationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be passed as source, as long as it contains every id looked up below.
   */
  public VideoTranslationActivity_ViewBinding(VideoTranslationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name goes into that error message, so a layout change that drops one of
    // these ids fails here at construction rather than later on a null field.
    target.ll_language_to = Utils.findRequiredViewAsType(source, R.id.ll_language_to, "field 'll_language_to'", LinearLayout.class);
    target.tv_language_to = Utils.findRequiredViewAsType(source, R.id.tv_language_to, "field 'tv_language_to'", TextView.class);
    target.ll_language_from = Utils.findRequiredViewAsType(source, R.id.ll_language_from, "field 'll_language_from'", LinearLayout.class);
    target.tv_language_from = Utils.findRequiredViewAsType(source, R.id.tv_language_from, "field 'tv_language_from'", TextView.class);
    target.tv_tab_local = Utils.findRequiredViewAsType(source, R.id.tv_tab_local, "field 'tv_tab_local'", TextView.class);
    target.tv_tab_net = Utils.findRequiredViewAsType(source, R.id.tv_tab_net, "field 'tv_tab_net'", TextView.class);
    target.ll_local_video_item = Utils.findRequiredViewAsType(source, R.id.ll_local_video_item, "field 'll_local_video_item'", LinearLayout.class);
    target.et_video_url = Utils.findRequiredViewAsType(source, R.id.et_video_url, "field 'et_video_url'", EditText.class);
    target.tv_extract = Utils.findRequiredViewAsType(source, R.id.tv_extract, "field 'tv_extract'", TextView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.ll_local_video = Utils.findRequiredViewAsType(source, R.id.ll_local_video, "field 'll_local_video'", LinearLayout.class);
    target.ll_video_tab = Utils.findRequiredViewAsType(source, R.id.ll_video_tab, "field 'll_video_tab'", LinearLayout.class);
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", JzvdStd.class);
    target.tv_video_close = Utils.findRequiredViewAsType(source, R.id.tv_video_close, "field 'tv_video_close'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.cb_subtitles_to = Utils.findRequiredViewAsType(source, R.id.cb_subtitles_to, "field 'cb_subtitles_to'", CheckBox.class);
    target.cb_subtitles_from = Utils.findRequiredViewAsType(source, R.id.cb_subtitles_from, "field 'cb_subtitles_from'", CheckBox.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTranslationActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields marks the binding as spent, which is what
    // the check above relies on.
    this.target = null;

    // Nulling every bound field lets the activity's views be released once its layout is gone;
    // activity code that touches these fields after unbind will see null.
    target.ll_language_to = null;
    target.tv_language_to = null;
    target.ll_language_from = null;
    target.tv_language_from = null;
    target.tv_tab_local = null;
    target.tv_tab_net = null;
    target.ll_local_video_item = null;
    target.et_video_url = null;
    target.tv_extract = null;
    target.rl_video = null;
    target.ll_local_video = null;
    target.ll_video_tab = null;
    target.jz_video = null;
    target.tv_video_close = null;
    target.tv_submit = null;
    target.cb_subtitles_to = null;
    target.cb_subtitles_from = null;
    target.tv_points = null;
  }
}
