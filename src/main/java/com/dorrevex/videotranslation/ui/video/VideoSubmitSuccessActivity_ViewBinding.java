/*
 * Binds tv_countdown and tv_submit by id into VideoSubmitSuccessActivity, and nulls both on
 * unbind.
 */
package com.dorrevex.videotranslation.ui.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class VideoSubmitSuccessActivity_ViewBinding implements Unbinder {
  private VideoSubmitSuccessActivity target;

  public VideoSubmitSuccessActivity_ViewBinding(VideoSubmitSuccessActivity target) {
    // Searches from the window's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSubmitSuccessActivity_ViewBinding(VideoSubmitSuccessActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view is not a TextView.
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSubmitSuccessActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_countdown = null;
    target.tv_submit = null;
  }
}
