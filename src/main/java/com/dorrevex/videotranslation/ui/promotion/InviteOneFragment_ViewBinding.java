/*
 * Butter Knife binding used by InviteOneFragment's ButterKnife.bind(this, rootView). It finds
 * refreshLayout and rv_list in the inflated root and fails if either id is missing or has another
 * view type; unbind sets both fields back to null.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class InviteOneFragment_ViewBinding implements Unbinder {
  private InviteOneFragment target;

  public InviteOneFragment_ViewBinding(InviteOneFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteOneFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
