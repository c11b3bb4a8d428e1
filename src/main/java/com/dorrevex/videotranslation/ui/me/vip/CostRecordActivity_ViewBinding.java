/*
 * Attaches CostRecordActivity's refresh layout and list to its fields by looking each one up by id
 * under a root view, and detaches them on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. unbind works once; a second call throws IllegalStateException.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class CostRecordActivity_ViewBinding implements Unbinder {
  private CostRecordActivity target;

  @UiThread
  public CostRecordActivity_ViewBinding(CostRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostRecordActivity_ViewBinding(CostRecordActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails and names this field in
    // its error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CostRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the exception above.
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
