/*
 * Renders the membership plans for UpVipActivity as selectable cards, with points and validity
 * under each paid plan. A type 4 plan becomes a free entry that opens VipFreeActivity. Tapping any
 * other plan records its layout position in selectposition, rebinds all rows, then calls the
 * activity's updateSingleView. The selected card gets the pressed background and red text colours,
 * and the other cards get the normal ones.
 */
package com.dorrevex.videotranslation.ui.me.vip.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.model.VipModel;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.me.vip.VipFreeActivity;

import java.util.List;

public class UpVipAdapter extends BaseQuickAdapter<VipModel, BaseViewHolder> {

    /**
     * -2 matches no layout position, so no card is highlighted until the activity sets one or the
     * user taps a plan.
     */
    public int selectposition = -2;
    private UpVipActivity activity;

    public UpVipAdapter(UpVipActivity activity, List<VipModel> list) {
        super(R.layout.item_up_vip, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipModel entity) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        LinearLayout ll_price = helper.getView(R.id.ll_price);
        TextView tv_free = helper.getView(R.id.tv_free);
        TextView tv_power = helper.getView(2131297472);

        if (entity.type == 4) {
            ll_price.setVisibility(View.GONE);
            tv_free.setVisibility(View.VISIBLE);
            tv_power.setVisibility(View.GONE);
        } else {
            ll_price.setVisibility(View.VISIBLE);
            tv_free.setVisibility(View.GONE);
            tv_power.setVisibility(View.VISIBLE);

            tv_name.setText(entity.memberName);
            tv_price.setText("");
            // The currency sign is appended at size 14 before the formatted price, after
            // setText("") clears what a recycled row held.
            tv_price.append(ClickableSpanUtils.getSpannableStringBySize(activity, 14, "¥ "));
            tv_price.append(StringUtils.getPrice(entity.price));
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_original_price.setText("原价¥" + StringUtils.getPrice(entity.originalPrice));
            tv_power.setText(entity.power + "积分");
            // isForever 1 shows a permanent validity line. Otherwise validNum and validUnit are
            // joined with no separator, so validNum 30 is followed directly by the unit text.
            if (entity.isForever == 1) {
                tv_power.append("\n有效期：永久");
            } else {
                tv_power.append("\n有效期：" + entity.validNum + entity.validUnit);
            }

        }


        RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
        // Both branches set the background and all three text colours, because a recycled view
        // would otherwise keep the selected colours.
        if (selectposition == helper.getLayoutPosition()) {
            rl_bg.setBackgroundResource(R.drawable.ic_vip_pressed);

            tv_name.setTextColor(Color.parseColor("#FF311A"));
            tv_original_price.setTextColor(Color.parseColor("#FF311A"));
            tv_power.setTextColor(Color.parseColor("#DE938A"));
        } else {
            rl_bg.setBackgroundResource(R.drawable.bg_vip_normal);

            tv_name.setTextColor(Color.parseColor("#222222"));
            tv_original_price.setTextColor(Color.parseColor("#676767"));
            tv_power.setTextColor(Color.parseColor("#999999"));
        }

        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free entry launches VipFreeActivity with no extras, so isOpen is false
                // there.
                if (entity.type == 4) {
                    Intent intent = new Intent(activity, VipFreeActivity.class);
                    activity.startActivity(intent);
                } else {
                    selectposition = helper.getLayoutPosition();
                    notifyDataSetChanged();
                    // updateSingleView runs after selectposition has changed, so the activity sees
                    // the new selection when it runs.
                    activity.updateSingleView();
                }
            }
        });
    }

    public int getSelectposition() {
        return selectposition;
    }

    public void setSelectposition(int selectposition) {
        this.selectposition = selectposition;
    }
}
