/*
 * Binds the three views that PopularizeActivity reads by finding each id in a source view and
 * casting it to the field's type, then clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so the layout must already be set.
 */
package com.dorrevex.videotranslation.ui.popularize;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrevex.videotranslation.R;

public class PopularizeActivity_ViewBinding implements Unbinder {
  private PopularizeActivity target;

  public PopularizeActivity_ViewBinding(PopularizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopularizeActivity_ViewBinding(PopularizeActivity target, View source) {
    this.target = target;

    target.cb_pic = Utils.findRequiredViewAsType(source, R.id.cb_pic, "field 'cb_pic'", ConvenientBanner.class);
    target.rv_horizontal_list = Utils.findRequiredViewAsType(source, R.id.rv_horizontal_list, "field 'rv_horizontal_list'", RecyclerView.class);
    target.rv_vertical_list = Utils.findRequiredViewAsType(source, R.id.rv_vertical_list, "field 'rv_vertical_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PopularizeActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_pic = null;
    target.rv_horizontal_list = null;
    target.rv_vertical_list = null;
  }
}
