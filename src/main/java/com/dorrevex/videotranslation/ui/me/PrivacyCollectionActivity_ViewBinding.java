/*
 * Attaches PrivacyCollectionActivity's onClick to four views in its layout. It keeps each view in
 * a field so that unbind can detach its listener later.
 */
package com.dorrevex.videotranslation.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class PrivacyCollectionActivity_ViewBinding implements Unbinder {
  private PrivacyCollectionActivity target;

  private View ystkView;

  private View syjlView;

  private View sbnrdqView;

  private View sbsxxxView;

  public PrivacyCollectionActivity_ViewBinding(PrivacyCollectionActivity target) {
    // With no source given, it looks up the ids under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyCollectionActivity_ViewBinding(final PrivacyCollectionActivity target, View source) {
    this.target = target;

    // The same local is reused for each of the four lookups. The separate fields keep each view
    // for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ystk, "method 'onClick'");
    ystkView = view;
    // Each tap goes through ButterKnife's debouncing listener, which drops a repeated tap that
    // comes before its reset, and then forwards the view to the activity's onClick so the switch
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_syjl, "method 'onClick'");
    syjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sbnrdq, "method 'onClick'");
    sbnrdqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sbsxxx, "method 'onClick'");
    sbsxxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes each listener before dropping the view, so a later tap no longer reaches the
    // activity.
    ystkView.setOnClickListener(null);
    ystkView = null;
    syjlView.setOnClickListener(null);
    syjlView = null;
    sbnrdqView.setOnClickListener(null);
    sbnrdqView = null;
    sbsxxxView.setOnClickListener(null);
    sbsxxxView = null;
  }
}
