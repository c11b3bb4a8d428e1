/*
 * Assigns the fragment's status text, refresh layout and list fields from the inflated layout by
 * id, failing when a view is absent or of the wrong type. It is created when ButterKnife.bind runs
 * in onCreateView. unbind nulls the same fields and must be called at most once.
 */
package com.dorrevex.videotranslation.ui.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;

public class VoiceTranslationRecordFragment_ViewBinding implements Unbinder {
  private VoiceTranslationRecordFragment target;

  public VoiceTranslationRecordFragment_ViewBinding(VoiceTranslationRecordFragment target,
      View source) {
    this.target = target;

    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'refreshLayout'", PreRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoiceTranslationRecordFragment target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_state = null;
    target.refreshLayout = null;
    target.rv_list = null;
  }
}
