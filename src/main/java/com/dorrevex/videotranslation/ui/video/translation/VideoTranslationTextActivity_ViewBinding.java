/*
 * Fills the seven bound views of the text review screen, including the app bar and the list, from
 * a source view and nulls them on unbind. Unbind must follow construction and may run only once.
 */
package com.dorrevex.videotranslation.ui.video.translation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrevex.videotranslation.R;

public class VideoTranslationTextActivity_ViewBinding implements Unbinder {
  private VideoTranslationTextActivity target;

  /**
   * Uses the window decor view as the search root, so the content view must be set first.
   */
  public VideoTranslationTextActivity_ViewBinding(VideoTranslationTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTranslationTextActivity_ViewBinding(VideoTranslationTextActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, naming the field in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", JzvdStd.class);
    // v_line_1 is a plain View, so it is fetched without a type check; only its presence is
    // required.
    target.v_line_1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'v_line_1'");
    target.tv_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tv_num_2'", TextView.class);
    target.tv_text_2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tv_text_2'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTranslationTextActivity target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code touching these fields sees null.
    target.rv_list = null;
    target.jz_video = null;
    target.v_line_1 = null;
    target.tv_num_2 = null;
    target.tv_text_2 = null;
    target.appbar = null;
    target.tv_submit = null;
  }
}
