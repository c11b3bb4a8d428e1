/*
 * Looks up the URL field and submit button of a VideoExtractActivity under a root view and stores
 * them in its fields, then nulls both on unbind.
 */
package com.dorrevex.videotranslation.ui.video.extract;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class VideoExtractActivity_ViewBinding implements Unbinder {
  private VideoExtractActivity target;

  public VideoExtractActivity_ViewBinding(VideoExtractActivity target) {
    // Searches the decor view, so it needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VideoExtractActivity_ViewBinding(VideoExtractActivity target, View source) {
    this.target = target;

    target.et_video_url = Utils.findRequiredViewAsType(source, R.id.et_video_url, "field 'et_video_url'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoExtractActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_video_url = null;
    target.tv_submit = null;
  }
}
