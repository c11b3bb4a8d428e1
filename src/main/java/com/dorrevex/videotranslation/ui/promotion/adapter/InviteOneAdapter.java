/*
 * Renders each TuiGuangUserBean as one item_invite_one row. The base adapter calls convert for
 * each row it binds, and convert copies the bean's name, uid and creation time into three text
 * views.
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

public class InviteOneAdapter extends BaseQuickAdapter<TuiGuangUserBean, BaseViewHolder> {

  private Activity activity;
  UserEntity userEntity;
  public InviteOneAdapter(Activity activity, @Nullable List<TuiGuangUserBean> data) {
    super(R.layout.item_invite_one, data);
    this.activity = activity;
    // The current user is read once, when the adapter is built, so a later change of user does not
    // reach this field.
    userEntity = PhoneApplication.getInstance().getUserEntity();
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void convert(@NonNull BaseViewHolder helper, TuiGuangUserBean item) {

    // All three labels are rewritten on every bind, so a recycled row never keeps the previous
    // user's text.
    helper.setText(R.id.tv_nickname, item.name);
    helper.setText(R.id.tv_userId, item.uid);
    helper.setText(R.id.tv_gmtCreate, item.createTime);
  }
}
