/*
 * Assigns the five @BindView fields of the example screen from views found by id and nulls them
 * again on unbind. Construction must come before unbind, and unbind may run only once.
 */
package com.dorrevex.videotranslation.ui.video.translation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrevex.videotranslation.R;

public class VideoTranslationExampleActivity_ViewBinding implements Unbinder {
  private VideoTranslationExampleActivity target;

  /**
   * Searches the whole window decor view, so the layout has to be set on the activity before this
   * constructor runs.
   */
  public VideoTranslationExampleActivity_ViewBinding(VideoTranslationExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTranslationExampleActivity_ViewBinding(VideoTranslationExampleActivity target,
      View source) {
    this.target = target;

    // Throws, with the quoted field name in the message, if an id is missing or the view has
    // another type.
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", JzvdStd.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_tab_local = Utils.findRequiredViewAsType(source, R.id.tv_tab_local, "field 'tv_tab_local'", TextView.class);
    target.tv_tab_net = Utils.findRequiredViewAsType(source, R.id.tv_tab_net, "field 'tv_tab_net'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTranslationExampleActivity target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jz_video = null;
    target.checkBox = null;
    target.tv_submit = null;
    target.tv_tab_local = null;
    target.tv_tab_net = null;
  }
}
