/*
 * Lists the user's purchase orders and lets an unpaid one be paid from its row. convert fills in
 * the order number, the membership name with a payment-method tag, and then either the paid amount
 * or a pay button, depending on payStatus. A successful payment refetches the user info, asks
 * CostRecordActivity to reload through initRequest(1) and shows a success dialog. A failed payment
 * shows a failure dialog.
 */
package com.dorrevex.videotranslation.ui.me.vip.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.db.model.OrderModel;
import com.dorrevex.videotranslation.http.MeHttp;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.me.vip.CostRecordActivity;

import java.util.List;

public class CostRecordAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {

    private CostRecordActivity activity;
    UserEntity userEntity;

    public CostRecordAdapter(CostRecordActivity activity, List<OrderModel> list) {
        super(R.layout.item_cost_record, list);
        this.activity = activity;
        userEntity = PhoneApplication.getInstance().getUserEntity();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel entity) {
        helper.setText(R.id.tv_orderNo, entity.orderNo);

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_pay = helper.getView(R.id.tv_pay);
        // setText resets the name before the appends below, so a recycled row does not keep text
        // from the order it showed before.
        tv_name.setText(entity.memberName);
        // payType 0 gets one payment-channel label and every other value gets the other. The same
        // payType is passed on to toPay.
        if (entity.payType == 0) {
            tv_name.append("  (支付宝)  ");
        } else {
            tv_name.append("  (微信)  ");
        }

        // payStatus 0 means unpaid: a red size-15 marker follows the name, and the pay button
        // replaces the price. Any other status shows the amount converted by PriceToYuan. Both
        // branches set the visibility of both views because rows are recycled.
        if (entity.payStatus == 0) {
            tv_name.append(ClickableSpanUtils.getSpannableStringBySizeAndColor(activity, 15, "#FF544D", "未支付"));
            tv_price.setVisibility(View.GONE);
            tv_pay.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, entity.createTime);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tv_price.setText("￥" + StringUtils.PriceToYuan(entity.payAmount));
            helper.setText(R.id.tv_time, entity.createTime);
        }


        // The listener is set on every bind so that it captures the entity of the row being shown.
        // Only unpaid rows show tv_pay, so only they can trigger it.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipHttp.get().toPay(entity.id, entity.payType, activity, new HttpCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // Before the success dialog opens, the user info and the order list are
                        // both requested again.
                        MeHttp.get().getUserInfo();
                        activity.initRequest(1);

                        DialogUtils.createPayConfirm(activity, R.drawable.icon_pay_success, "支付成功", new DialogOnClickListener() {
                            @Override
                            public void sure() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }

                    @Override
                    public void onFailure(String err) {
                        DialogUtils.createPayConfirm(activity, R.drawable.icon_pay_fail, "支付失败", new DialogOnClickListener() {
                            @Override
                            public void sure() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
            }
        });
    }
}
