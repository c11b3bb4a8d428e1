/*
 * Binds the seven views that PopularizeDetailsActivity reads by finding each id in a source view
 * and casting it to the field's type, then clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so setContentView must have run
 * first. If a required view is missing from the layout, the lookup throws instead of leaving the
 * field null.
 */
package com.dorrevex.videotranslation.ui.popularize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class PopularizeDetailsActivity_ViewBinding implements Unbinder {
  private PopularizeDetailsActivity target;

  public PopularizeDetailsActivity_ViewBinding(PopularizeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopularizeDetailsActivity_ViewBinding(PopularizeDetailsActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.iv_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_detail_img = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'iv_detail_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopularizeDetailsActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no references to these views, and any later access to them
    // finds null.
    target.scrollView = null;
    target.tv_download = null;
    target.iv_head_pic = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_content = null;
    target.iv_detail_img = null;
  }
}
