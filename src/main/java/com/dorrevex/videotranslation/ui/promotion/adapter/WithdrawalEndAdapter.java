/*
 * Renders each WithdrawalRecordBean as one item_withdrawal_end row: the payout channel, the
 * amount, the time, a colored status label and an optional reason line taken from the remark.
 * Every branch sets both the text and the color or visibility it touches, because recycled rows
 * keep whatever the previous record left.
 */
package com.dorrevex.videotranslation.ui.promotion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.bean.WithdrawalRecordBean;
import com.dorrevex.videotranslation.db.entity.UserEntity;

import java.util.List;

public class WithdrawalEndAdapter extends BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder> {

  private Activity activity;
  UserEntity userEntity;

  public WithdrawalEndAdapter(Activity activity, @Nullable List<WithdrawalRecordBean> data) {
    super(R.layout.item_withdrawal_end, data);
    this.activity = activity;
    userEntity = PhoneApplication.getInstance().getUserEntity();
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void convert(@NonNull BaseViewHolder helper, WithdrawalRecordBean item) {

    // A cashOutWay of 1 picks the first channel label; any other value, including 0, falls to the
    // second.
    helper.setText(R.id.tv_title, "提现到" + (item.cashOutWay == 1 ? "微信" : "支付宝"));
    // The amount comes from PriceToYuan and is prefixed with the full-width yuan sign U+FFE5.
    helper.setText(R.id.tv_price, "\uffe5" + StringUtils.PriceToYuan(item.cashOutMoney));
    helper.setText(R.id.tv_time, item.createTime);
    TextView tv_state = helper.getView(R.id.tv_state);
    // Payout status is checked before audit status. A record with cashOutStatus 1 reads 已到账
    // (arrived) even if auditStatus is 2. Only when cashOutStatus is neither 1 nor 2 does
    // auditStatus 2 show as rejected, and all remaining cases show as processing.
    if(item.cashOutStatus == 1){
      tv_state.setText("已到账");
      tv_state.setTextColor(Color.parseColor("#0EA27E"));
    }else if(item.cashOutStatus == 2){
      tv_state.setText("已失败");
      tv_state.setTextColor(Color.parseColor("#222222"));
    }else if(item.auditStatus == 2){
      tv_state.setText("已拒绝");
      tv_state.setTextColor(Color.parseColor("#222222"));
    }else{
      tv_state.setText("处理中");
      tv_state.setTextColor(Color.parseColor("#0EA27E"));
    }
    TextView tv_reason = helper.getView(R.id.tv_reason);
    // Visibility is set in both branches so that a row reused from a record with a remark hides
    // the reason line when this record has none.
    if(StringUtils.isNotEmpty(item.remark)){
      tv_reason.setVisibility(View.VISIBLE);
      tv_reason.setText(item.remark);
    }else{
      tv_reason.setVisibility(View.GONE);
    }
  }
}
