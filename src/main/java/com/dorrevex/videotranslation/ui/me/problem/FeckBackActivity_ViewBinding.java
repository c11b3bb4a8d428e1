/*
 * Connects FeckBackActivity's @BindView fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it only works after
 * setContentView. Each lookup throws if a view with that id is missing or has the wrong type.
 */
package com.dorrevex.videotranslation.ui.me.problem;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class FeckBackActivity_ViewBinding implements Unbinder {
  private FeckBackActivity target;

  public FeckBackActivity_ViewBinding(FeckBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeckBackActivity_ViewBinding(FeckBackActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
  }

  @Override
  public void unbind() {
    FeckBackActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
    target.tv_add = null;
  }
}
