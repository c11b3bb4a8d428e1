/*
 * Binds the eleven views of WithdrawalAccountActivity from a root view into its fields, and nulls
 * those fields again on unbind.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class WithdrawalAccountActivity_ViewBinding implements Unbinder {
  private WithdrawalAccountActivity target;

  /**
   * Uses the activity window's decor view as the root, so the content view must already be set or
   * every lookup fails.
   */
  public WithdrawalAccountActivity_ViewBinding(WithdrawalAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the id under source and casts the view to the field's class. A missing view
   * or a view of another class throws, and the quoted field name appears in the message.
   */
  public WithdrawalAccountActivity_ViewBinding(WithdrawalAccountActivity target, View source) {
    this.target = target;

    target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.iv_zfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'iv_zfb'", ImageView.class);
    target.tv_zfb_state = Utils.findRequiredViewAsType(source, R.id.tv_zfb_state, "field 'tv_zfb_state'", TextView.class);
    target.tv_zfb_account = Utils.findRequiredViewAsType(source, R.id.tv_zfb_account, "field 'tv_zfb_account'", TextView.class);
    target.tv_zfb_bind = Utils.findRequiredViewAsType(source, R.id.tv_zfb_bind, "field 'tv_zfb_bind'", TextView.class);
    target.tv_wx_account = Utils.findRequiredViewAsType(source, R.id.tv_wx_account, "field 'tv_wx_account'", TextView.class);
    target.tv_wx_bind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tv_wx_bind'", TextView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_wx_state = Utils.findRequiredViewAsType(source, R.id.tv_wx_state, "field 'tv_wx_state'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawalAccountActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are cleared.
    target.ll_zfb = null;
    target.ll_wx = null;
    target.iv_zfb = null;
    target.tv_zfb_state = null;
    target.tv_zfb_account = null;
    target.tv_zfb_bind = null;
    target.tv_wx_account = null;
    target.tv_wx_bind = null;
    target.iv_wx = null;
    target.tv_submit = null;
    target.tv_wx_state = null;
  }
}
