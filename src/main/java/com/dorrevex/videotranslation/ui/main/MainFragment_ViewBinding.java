/*
 * Binds MainFragment's view fields by looking up each id in the inflated root and casting it to
 * the field's type, and clears them again in unbind. The ids and types must match fragment_main; a
 * missing or wrongly typed view makes the constructor throw. unbind can be called only once, and
 * it must not run while MainFragment code still reads these fields.
 */
package com.dorrevex.videotranslation.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.view.banner.views.BannerViewPager;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private MainFragment target;

  /**
   * statusBarView uses findRequiredView without a cast because the field is a plain View.
   */
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.iv_main_more = Utils.findRequiredViewAsType(source, R.id.iv_main_more, "field 'iv_main_more'", ImageView.class);
    target.tv_main_more = Utils.findRequiredViewAsType(source, R.id.tv_main_more, "field 'tv_main_more'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.banner_layout_top = Utils.findRequiredViewAsType(source, R.id.banner_layout_top, "field 'banner_layout_top'", RelativeLayout.class);
    target.m_banner = Utils.findRequiredViewAsType(source, R.id.m_banner, "field 'm_banner'", BannerViewPager.class);
    target.rv_function = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_function'", RecyclerView.class);
    target.iv_main_report = Utils.findRequiredViewAsType(source, R.id.iv_main_report, "field 'iv_main_report'", ImageView.class);
    target.tv_main_report = Utils.findRequiredViewAsType(source, R.id.tv_main_report, "field 'tv_main_report'", TextView.class);
    target.rl_floating = Utils.findRequiredViewAsType(source, R.id.rl_floating, "field 'rl_floating'", RelativeLayout.class);
    target.iv_floating = Utils.findRequiredViewAsType(source, R.id.iv_floating, "field 'iv_floating'", ImageView.class);
    target.tv_floating_title = Utils.findRequiredViewAsType(source, R.id.tv_floating_title, "field 'tv_floating_title'", TextView.class);
    target.iv_floating_close = Utils.findRequiredViewAsType(source, R.id.iv_floating_close, "field 'iv_floating_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind call throws here, so each binding instance is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views; MainFragment code that
    // reads them afterwards without a null check would throw NullPointerException.
    target.iv_main_more = null;
    target.tv_main_more = null;
    target.statusBarView = null;
    target.banner_layout_top = null;
    target.m_banner = null;
    target.rv_function = null;
    target.iv_main_report = null;
    target.tv_main_report = null;
    target.rl_floating = null;
    target.iv_floating = null;
    target.tv_floating_title = null;
    target.iv_floating_close = null;
  }
}
