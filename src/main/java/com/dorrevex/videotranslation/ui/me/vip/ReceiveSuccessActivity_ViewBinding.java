/*
 * Attaches ReceiveSuccessActivity's tv_cancel text view by id, using the window's decor view as
 * the root unless one is given. unbind clears it, and a second unbind call throws
 * IllegalStateException.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class ReceiveSuccessActivity_ViewBinding implements Unbinder {
  private ReceiveSuccessActivity target;

  @UiThread
  public ReceiveSuccessActivity_ViewBinding(ReceiveSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveSuccessActivity_ViewBinding(ReceiveSuccessActivity target, View source) {
    this.target = target;

    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding can never be reused for the activity.
    this.target = null;

    target.tv_cancel = null;
  }
}
