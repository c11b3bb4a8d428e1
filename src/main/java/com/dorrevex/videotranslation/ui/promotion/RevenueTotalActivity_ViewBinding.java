/*
 * Binds RevenueTotalActivity's refresh layout, list and total label by id through ButterKnife,
 * failing on a missing or mistyped view, and clears them again in unbind.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class RevenueTotalActivity_ViewBinding implements Unbinder {
  private RevenueTotalActivity target;

  public RevenueTotalActivity_ViewBinding(RevenueTotalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RevenueTotalActivity_ViewBinding(RevenueTotalActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RevenueTotalActivity target = this.target;
    // unbind works once only: the null target marks released bindings, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
    target.tv_count = null;
  }
}
