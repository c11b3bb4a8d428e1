/*
 * Binds GuideActivity's MeViewPage by id from the given root view, or from the window's decor
 * view, and fails if that view is missing or is not a ViewPager. unbind clears the field and
 * throws if it is called a second time.
 */
package com.dorrevex.videotranslation.ui.init;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.MeViewPage = Utils.findRequiredViewAsType(source, R.id.MeViewPage, "field 'MeViewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MeViewPage = null;
  }
}
