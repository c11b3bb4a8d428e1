/*
 * Binds the success screen's countdown label and confirm button by id and type, and sets both back
 * to null on unbind.
 */
package com.dorrevex.videotranslation.ui.me.problem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class FeckBackSuccessActivity_ViewBinding implements Unbinder {
  private FeckBackSuccessActivity target;

  public FeckBackSuccessActivity_ViewBinding(FeckBackSuccessActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeckBackSuccessActivity_ViewBinding(FeckBackSuccessActivity target, View source) {
    this.target = target;

    target.tv_miao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tv_miao'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    FeckBackSuccessActivity target = this.target;
    // Unbind works only once; with the target already cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_miao = null;
    target.tv_sure = null;
  }
}
