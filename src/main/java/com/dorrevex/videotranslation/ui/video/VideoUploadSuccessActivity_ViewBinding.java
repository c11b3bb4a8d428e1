/*
 * Binds the activity's countdown and submit TextViews from a root view and clears them again in
 * unbind; the one-argument constructor uses the activity's window decor view as that root.
 */
package com.dorrevex.videotranslation.ui.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class VideoUploadSuccessActivity_ViewBinding implements Unbinder {
  private VideoUploadSuccessActivity target;

  public VideoUploadSuccessActivity_ViewBinding(VideoUploadSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoUploadSuccessActivity_ViewBinding(VideoUploadSuccessActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view found is not a TextView.
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoUploadSuccessActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_countdown = null;
    target.tv_submit = null;
  }
}
