/*
 * Looks up the player and the five action rows by id, stores them in VideoShareActivity's fields,
 * and nulls them all on unbind.
 */
package com.dorrevex.videotranslation.ui.video;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrevex.videotranslation.R;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  public VideoShareActivity_ViewBinding(VideoShareActivity target) {
    // The decor view serves as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public VideoShareActivity_ViewBinding(VideoShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout must contain all six ids with matching types.
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", JzvdStd.class);
    target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'll_download'", LinearLayout.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_wxzone = Utils.findRequiredViewAsType(source, R.id.ll_wxzone, "field 'll_wxzone'", LinearLayout.class);
    target.ll_qqzone = Utils.findRequiredViewAsType(source, R.id.ll_qqzone, "field 'll_qqzone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoShareActivity target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jz_video = null;
    target.ll_download = null;
    target.ll_wx = null;
    target.ll_qq = null;
    target.ll_wxzone = null;
    target.ll_qqzone = null;
  }
}
