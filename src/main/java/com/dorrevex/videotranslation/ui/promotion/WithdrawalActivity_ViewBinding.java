/*
 * Binds the eight views of WithdrawalActivity from a root view into its fields, and nulls those
 * fields on unbind.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Takes the window's decor view as the root, so the activity's content view must be set first.
   */
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class makes the lookup throw, with the quoted field name in
   * the message.
   */
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.tv_withdraw_info = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_info, "field 'tv_withdraw_info'", TextView.class);
    target.tv_withdraw_all = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_all, "field 'tv_withdraw_all'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.tv_withdrawalNotice = Utils.findRequiredViewAsType(source, R.id.tv_withdrawalNotice, "field 'tv_withdrawalNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.et_amount = null;
    target.tv_withdraw_info = null;
    target.tv_withdraw_all = null;
    target.tv_submit = null;
    target.ll_account = null;
    target.tv_pay = null;
    target.tv_null = null;
    target.tv_withdrawalNotice = null;
  }
}
