/*
 * Looks up the full-screen activity's only bound view, the video player, by id into jz_video, and
 * sets it back to null on unbind; unbind nulls target first, so a second call throws.
 */
package com.dorrevex.videotranslation.ui.video.letter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrevex.videotranslation.R;

public class VideoLetterFullScreenActivity_ViewBinding implements Unbinder {
  private VideoLetterFullScreenActivity target;

  public VideoLetterFullScreenActivity_ViewBinding(VideoLetterFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoLetterFullScreenActivity_ViewBinding(VideoLetterFullScreenActivity target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks jz_video or that view is not a JzvdStd.
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    VideoLetterFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jz_video = null;
  }
}
