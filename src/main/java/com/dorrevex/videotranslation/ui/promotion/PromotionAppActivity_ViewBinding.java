/*
 * Connects PromotionAppActivity's annotated view fields to the views in its layout and later
 * disconnects them, using ButterKnife's helper methods. The one-argument constructor searches the
 * activity window's decor view; the two-argument form searches any given root. unbind nulls every
 * field and forgets the target, and it can run only once.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class PromotionAppActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; null means the bindings were already released.
   */
  private PromotionAppActivity target;

  public PromotionAppActivity_ViewBinding(PromotionAppActivity target) {
    // The decor view holds the content set by setContentView, so binding must happen after the
    // layout is inflated or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionAppActivity_ViewBinding(PromotionAppActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. ButterKnife throws,
    // naming the quoted field, if the id is absent or the type differs, so all 21 views must exist
    // in the layout.
    target.iv_submit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'iv_submit'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_receiveAllCount = Utils.findRequiredViewAsType(source, R.id.tv_receiveAllCount, "field 'tv_receiveAllCount'", TextView.class);
    target.tv_withdrawalMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdrawalMoney, "field 'tv_withdrawalMoney'", TextView.class);
    target.tv_allIncome = Utils.findRequiredViewAsType(source, R.id.tv_allIncome, "field 'tv_allIncome'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_receiveCount = Utils.findRequiredViewAsType(source, R.id.tv_receiveCount, "field 'tv_receiveCount'", TextView.class);
    target.tv_consumptionNumb = Utils.findRequiredViewAsType(source, R.id.tv_consumptionNumb, "field 'tv_consumptionNumb'", TextView.class);
    target.tv_sumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sumPrice, "field 'tv_sumPrice'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_todayReceiveCount = Utils.findRequiredViewAsType(source, R.id.tv_todayReceiveCount, "field 'tv_todayReceiveCount'", TextView.class);
    target.tv_todayIncome = Utils.findRequiredViewAsType(source, R.id.tv_todayIncome, "field 'tv_todayIncome'", TextView.class);
    target.tv_todaySumPrice = Utils.findRequiredViewAsType(source, R.id.tv_todaySumPrice, "field 'tv_todaySumPrice'", TextView.class);
    target.tv_todayconsumptionNumb = Utils.findRequiredViewAsType(source, R.id.tv_todayconsumptionNumb, "field 'tv_todayconsumptionNumb'", TextView.class);
    target.tv_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tv_withdrawal'", TextView.class);
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.ll_withdrawalMoney = Utils.findRequiredViewAsType(source, R.id.ll_withdrawalMoney, "field 'll_withdrawalMoney'", LinearLayout.class);
    target.ll_allIncome = Utils.findRequiredViewAsType(source, R.id.ll_allIncome, "field 'll_allIncome'", LinearLayout.class);
    target.tv_commonProblem = Utils.findRequiredViewAsType(source, R.id.tv_commonProblem, "field 'tv_commonProblem'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionAppActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, which marks the binding as released.
    this.target = null;

    // After this, every bound field reads null until a new binding is made.
    target.iv_submit = null;
    target.tv_balance = null;
    target.tv_receiveAllCount = null;
    target.tv_withdrawalMoney = null;
    target.tv_allIncome = null;
    target.tv_all = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_receiveCount = null;
    target.tv_consumptionNumb = null;
    target.tv_sumPrice = null;
    target.tv_income = null;
    target.tv_todayReceiveCount = null;
    target.tv_todayIncome = null;
    target.tv_todaySumPrice = null;
    target.tv_todayconsumptionNumb = null;
    target.tv_withdrawal = null;
    target.ll_invite = null;
    target.ll_withdrawalMoney = null;
    target.ll_allIncome = null;
    target.tv_commonProblem = null;
  }
}
