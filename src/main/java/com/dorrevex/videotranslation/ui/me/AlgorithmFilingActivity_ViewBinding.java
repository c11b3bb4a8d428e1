/*
 * Connects AlgorithmFilingActivity's list and filing-number text to the views in its layout, and
 * clears them again in unbind.
 */
package com.dorrevex.videotranslation.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class AlgorithmFilingActivity_ViewBinding implements Unbinder {
  private AlgorithmFilingActivity target;

  public AlgorithmFilingActivity_ViewBinding(AlgorithmFilingActivity target) {
    // With no source given, it looks up the ids under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlgorithmFilingActivity_ViewBinding(AlgorithmFilingActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Throws if tv_no is missing or is not a TextView, naming the field in the message.
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  public void unbind() {
    AlgorithmFilingActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_no = null;
  }
}
