/*
 * Butter Knife binding for InviteTwoFragment. It fills rv_list and refreshLayout from the inflated
 * root view and fails if either id is absent or has the wrong view type; unbind clears both
 * fields.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class InviteTwoFragment_ViewBinding implements Unbinder {
  private InviteTwoFragment target;

  public InviteTwoFragment_ViewBinding(InviteTwoFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PreRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InviteTwoFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
  }
}
