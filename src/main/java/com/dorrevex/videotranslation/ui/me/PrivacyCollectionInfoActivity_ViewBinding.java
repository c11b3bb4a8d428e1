/*
 * Connects PrivacyCollectionInfoActivity's range label, heading and list to the views in its
 * layout, and clears them again in unbind.
 */
package com.dorrevex.videotranslation.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class PrivacyCollectionInfoActivity_ViewBinding implements Unbinder {
  private PrivacyCollectionInfoActivity target;

  public PrivacyCollectionInfoActivity_ViewBinding(PrivacyCollectionInfoActivity target) {
    // With no source given, it searches the activity window's decor view for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyCollectionInfoActivity_ViewBinding(PrivacyCollectionInfoActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong class, naming the field in the error.
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrivacyCollectionInfoActivity target = this.target;
    // Only the first unbind succeeds; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_data = null;
    target.tv_info = null;
    target.rv_list = null;
  }
}
