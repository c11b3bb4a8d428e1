/*
 * Butter Knife binding for InviteActivity. It looks up the tab strip and the pager by id in the
 * given view and writes them into the activity's fields; unbind clears those fields again.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrevex.videotranslation.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // Without an explicit source view, the whole window's decor view is searched.
    this(target,target.getWindow().getDecorView());
  }
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;
   
    target.tab_viewpager_class = Utils.findRequiredViewAsType(source, R.id.tab_viewpager_class, "field 'tab_viewpager_class'", SmartTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tab_viewpager_class = null;
    target.view_pager = null;

  }
}
