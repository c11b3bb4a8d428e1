/*
 * Binds the withdrawal-record screen's views to its activity. The constructors look up the refresh
 * layout, the record list and the count label by id and store them in the activity's fields, and
 * unbind nulls those fields again. Each lookup uses findRequiredViewAsType, which throws if the id
 * is absent or the view is not of the requested type.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class WithdrawalEndActivity_ViewBinding implements Unbinder {
  private WithdrawalEndActivity target;

  @UiThread
  public WithdrawalEndActivity_ViewBinding(WithdrawalEndActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalEndActivity_ViewBinding(WithdrawalEndActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalEndActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
    target.tv_count = null;
  }
}
