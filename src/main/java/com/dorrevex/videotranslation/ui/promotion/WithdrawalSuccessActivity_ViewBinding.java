/*
 * Looks up the withdrawal-success screen's single cancel label by id and stores it in the
 * activity's tv_cancel field; unbind nulls that field again and refuses a second call.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawalSuccessActivity target;

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    // The search starts from the decor view, so setContentView must have run first or the required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target, View source) {
    this.target = target;

    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
  }
}
