/*
 * Wires the activity's view fields to views in its layout and clears them again. Each field is
 * looked up by id under a root view and checked against its declared type, failing if the view is
 * missing or of another type. unbind sets every field and the stored target to null, so it can run
 * only once.
 */
package com.dorrevex.videotranslation.ui.me.problem;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class FeckBackAddActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private FeckBackAddActivity target;

  public FeckBackAddActivity_ViewBinding(FeckBackAddActivity target) {
    // With no root given, lookups search the whole window's decor view, so the layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeckBackAddActivity_ViewBinding(FeckBackAddActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing.
    target.tv_feckType = Utils.findRequiredViewAsType(source, R.id.tv_feckType, "field 'tv_feckType'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", PreRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.sv_1 = Utils.findRequiredViewAsType(source, R.id.sv_1, "field 'sv_1'", NestedScrollView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.et_contactWay = Utils.findRequiredViewAsType(source, R.id.et_contactWay, "field 'et_contactWay'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  public void unbind() {
    FeckBackAddActivity target = this.target;
    // A second unbind throws instead of touching a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_feckType = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.iv_nodata = null;
    target.sv_1 = null;
    target.rv_pic = null;
    target.tv_add = null;
    target.et_contactWay = null;
    target.et_content = null;
  }
}
