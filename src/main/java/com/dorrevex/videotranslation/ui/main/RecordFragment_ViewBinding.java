/*
 * Connects each bound view field of RecordFragment to its view in the inflated layout by id, and
 * sets them back to null on unbind. A missing view or one of the wrong type makes binding fail at
 * once. unbind can run only once on an instance.
 */
package com.dorrevex.videotranslation.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrevex.videotranslation.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * findRequiredView throws if the id is absent from source; the AsType variant also casts to the
   * given class. Each string names the field so the error message can say which binding failed.
   */
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.tab_viewpager_class = Utils.findRequiredViewAsType(source, R.id.tab_viewpager_class, "field 'tab_viewpager_class'", SmartTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tv_manage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tv_manage'", TextView.class);
    target.iv_select_all = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
    target.rl_Manage = Utils.findRequiredViewAsType(source, R.id.rl_Manage, "field 'rl_Manage'", RelativeLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.rl_floating = Utils.findRequiredViewAsType(source, R.id.rl_floating, "field 'rl_floating'", RelativeLayout.class);
    target.iv_floating = Utils.findRequiredViewAsType(source, R.id.iv_floating, "field 'iv_floating'", ImageView.class);
    target.tv_floating_title = Utils.findRequiredViewAsType(source, R.id.tv_floating_title, "field 'tv_floating_title'", TextView.class);
    target.iv_floating_close = Utils.findRequiredViewAsType(source, R.id.iv_floating_close, "field 'iv_floating_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets the fragment outlive its destroyed view without holding on to it.
    target.statusBarView = null;
    target.tab_viewpager_class = null;
    target.view_pager = null;
    target.tv_manage = null;
    target.iv_select_all = null;
    target.rl_Manage = null;
    target.tv_delete = null;
    target.rl_floating = null;
    target.iv_floating = null;
    target.tv_floating_title = null;
    target.iv_floating_close = null;
  }
}
