/*
 * Finds the fragment's three annotated views by id in the inflated layout and assigns them to its
 * fields, failing if a view is absent or of the wrong type. ButterKnife.bind in onCreateView
 * creates it, before initView uses rv_list. unbind nulls those fields and may be called only once.
 */
package com.dorrevex.videotranslation.ui.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class VideoTranslationRecordFragment_ViewBinding implements Unbinder {
  private VideoTranslationRecordFragment target;

  public VideoTranslationRecordFragment_ViewBinding(VideoTranslationRecordFragment target,
      View source) {
    this.target = target;

    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoTranslationRecordFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_state = null;
    target.refreshLayout = null;
    target.rv_list = null;
  }
}
