/*
 * Renders each RevenueRecordBean as one item_revenue_total row for income from a subordinate's
 * membership purchase, showing the title, the subordinate level, the time and the amount.
 */
package com.dorrevex.videotranslation.ui.promotion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.bean.RevenueRecordBean;
import com.dorrevex.videotranslation.db.entity.UserEntity;

import java.util.List;

public class RevenueTotalAdapter extends BaseQuickAdapter<RevenueRecordBean, BaseViewHolder> {

  private Activity activity;
  UserEntity userEntity;

  public RevenueTotalAdapter(Activity activity, @Nullable List<RevenueRecordBean> data) {
    super(R.layout.item_revenue_total, data);
    this.activity = activity;
    userEntity = PhoneApplication.getInstance().getUserEntity();
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void convert(@NonNull BaseViewHolder helper, RevenueRecordBean item) {

    // The title is the subordinate's name followed by the suffix meaning "bought membership"; a
    // null name prints as "null" through string concatenation.
    helper.setText(R.id.tv_title, item.subordinateName + "-购买会员");
    // Only level 1 reads as first level; every other value, including 0 or 3, is labelled second
    // level.
    helper.setText(R.id.tv_level, item.subordinateLevel == 1 ? "一级" : "二级");
    helper.setText(R.id.tv_time, item.createTime);
    // The income passes through PriceToYuan and is prefixed with the yen/yuan sign U+00A5.
    helper.setText(R.id.tv_price, "\u00a5" + StringUtils.PriceToYuan(item.income));
  }
}
