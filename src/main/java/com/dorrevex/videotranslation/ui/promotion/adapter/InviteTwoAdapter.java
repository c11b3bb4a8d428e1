/*
 * Renders each TuiGuangUserBean as one item_invite_two row. Besides the user's own name, uid and
 * creation time, it shows the superior's name and uid, so each row names both the invited user and
 * the user above them.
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
import com.dorrevex.videotranslation.db.bean.TuiGuangUserBean;
import com.dorrevex.videotranslation.db.entity.UserEntity;

import java.util.List;

public class InviteTwoAdapter extends BaseQuickAdapter<TuiGuangUserBean, BaseViewHolder> {

  private Activity activity;
  UserEntity userEntity;
  public InviteTwoAdapter(Activity activity, @Nullable List<TuiGuangUserBean> data) {
    super(R.layout.item_invite_two, data);
    this.activity = activity;
    // The current user is captured once, when the adapter is built.
    userEntity = PhoneApplication.getInstance().getUserEntity();
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void convert(@NonNull BaseViewHolder helper, TuiGuangUserBean item) {

    helper.setText(R.id.tv_nickname, item.name);
    helper.setText(R.id.tv_userId, item.uid);
    helper.setText(R.id.tv_gmtCreate, item.createTime);
    // The superior pair fills the two extra labels of this layout; all five labels are set on
    // every bind, so recycled rows show no stale values.
    helper.setText(R.id.tv_superiorName, item.superiorName);
    helper.setText(R.id.tv_superiorUserId, item.superiorUid);
  }
}
