/*
 * Renders VipFreeActivity's free-membership tasks, each asking the user to invite some number of
 * people, plus one direct-activation row. For rows with id above 0, the status picks the button
 * text and the click action: claim the reward, do nothing once claimed, or go to
 * ShareInviteActivity to invite more. The row with id 0, inserted by VipFreeActivity, closes the
 * screen, and first opens UpVipActivity when the activity's isOpen is true.
 */
package com.dorrevex.videotranslation.ui.me.vip.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.db.model.VipTaskModel;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.me.vip.ReceiveSuccessActivity;
import com.dorrevex.videotranslation.ui.me.vip.ShareInviteActivity;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.me.vip.VipFreeActivity;

import java.util.List;

public class VipFreeAdapter extends BaseQuickAdapter<VipTaskModel, BaseViewHolder> {

    private VipFreeActivity activity;
    UserEntity userEntity;

    public VipFreeAdapter(VipFreeActivity activity, List<VipTaskModel> list) {
        super(R.layout.item_vip_free, list);
        this.activity = activity;
        userEntity = PhoneApplication.getInstance().getUserEntity();

    }

    @Override
    protected void convert(BaseViewHolder helper, VipTaskModel entity) {

        TextView tv_action = helper.getView(R.id.tv_action);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_progress = helper.getView(R.id.tv_progress);
        // Re-enabled on each bind, because a claimed row disables the button and views are
        // recycled.
        tv_action.setEnabled(true);

        if (entity.id > 0) {
            tv_progress.setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_title, entity.taskName);


            tv_content.setText("邀请");
            // The required invite count is shown in red at size 10, between the plain prefix and
            // suffix.
            tv_content.append(ClickableSpanUtils.getSpannableStringBySizeAndColor(activity, 10, "#FF4344", entity.invitedPeopleNum + "人"));
            tv_content.append("注册app");

            // Status 1 is claimable and status 2 is already claimed. Both show progress with the
            // target count highlighted, and status 2 also disables the button so its click
            // listener cannot fire.
            if (entity.status == 1 || entity.status == 2) {
                if (entity.status == 2) {
                    tv_action.setEnabled(false);
                    tv_action.setText("已领取");
                } else {
                    tv_action.setText("待领取");
                }
                tv_progress.setText(entity.curInvitedPeopleNum + "/");
                tv_progress.append(ClickableSpanUtils.getSpannableStringBySizeAndColor(activity, 10, "#FF4344", entity.invitedPeopleNum + ""));
            }else {
                // Any other status shows plain progress, so curInvitedPeopleNum 2 and
                // invitedPeopleNum 5 give "2/5", and the button leads to the invite page.
                tv_progress.setText(entity.curInvitedPeopleNum + "/" + entity.invitedPeopleNum);
                tv_action.setText("去完成");
            }


        } else {
            tv_progress.setVisibility(View.GONE);
            helper.setText(R.id.tv_title, "无需分享");
            helper.setText(R.id.tv_content, "直接开通VIP");
            tv_action.setText("直接开通");
        }

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.id > 0) {
                    // Status 1 claims the reward for this task id and opens ReceiveSuccessActivity
                    // on success. A failed claim leaves the screen unchanged. Other enabled
                    // statuses open ShareInviteActivity with type 1 and the task id as taskDisid.
                    if (entity.status == 1) {
                        VipHttp.get().addProductTiYanNew(entity.id, activity, new HttpCallBack() {
                            @Override
                            public void onSuccess(Object response) {
                                Intent intent = new Intent(activity, ReceiveSuccessActivity.class);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onFailure(String err) {

                            }
                        });
                    } else {
                        Intent intent = new Intent(activity, ShareInviteActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("taskDisid", entity.id);
                        activity.startActivity(intent);
                    }
                } else {
                    if (activity.isOpen) {
                        Intent intent = new Intent(activity, UpVipActivity.class);
                        activity.startActivity(intent);
                    }
                    // finish runs whether or not UpVipActivity was started, so without isOpen the
                    // button only returns to the previous screen.
                    activity.finish();
                }
            }
        });

    }
}
