/*
 * Finds the record grid and its refresh layout by id inside the fragment's inflated view and
 * writes them into the fragment's refreshLayout and rv_list fields; unbind nulls both fields and
 * throws if called twice. Each lookup throws when the id is missing or the view has another type,
 * so the layout must contain both.
 */
package com.dorrevex.videotranslation.ui.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class VideoExtractRecordFragment_ViewBinding implements Unbinder {
  private VideoExtractRecordFragment target;

  @UiThread
  public VideoExtractRecordFragment_ViewBinding(VideoExtractRecordFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoExtractRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
