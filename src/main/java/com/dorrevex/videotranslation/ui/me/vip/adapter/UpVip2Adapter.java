/*
 * Renders membership plans as selectable cards and tracks one highlighted card in selectposition.
 * A plan with type 4 is shown as a free entry that opens VipFreeActivity instead of being
 * selected. Every other plan shows its name, price, struck-through original price and an
 * approximate price per use. Tapping a paid plan stores its position and rebinds all rows, so only
 * that card keeps the pressed background.
 */
package com.dorrevex.videotranslation.ui.me.vip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.model.VipModel;
import com.dorrevex.videotranslation.ui.me.vip.VipFreeActivity;

import java.util.List;

public class UpVip2Adapter extends BaseQuickAdapter<VipModel, BaseViewHolder> {

    /**
     * -1 starts with no card highlighted, since bound rows have positions from 0 upward. Callers
     * can read or change it through the accessors below.
     */
    public int selectposition = -1;
    private Activity activity;

    public UpVip2Adapter(Activity activity, List<VipModel> list) {
        super(R.layout.item_up_vip2, list);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, VipModel entity) {

        ConstraintLayout cl_data = helper.getView(R.id.cl_data);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_power = helper.getView(R.id.tv_power);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        LinearLayout ll_free = helper.getView(R.id.ll_free);
        TextView tv_vip_tiyan = helper.getView(R.id.tv_vip_tiyan);

        if (entity.type == 4) {
            cl_data.setVisibility(View.GONE);
            ll_free.setVisibility(View.VISIBLE);
            tv_vip_tiyan.setVisibility(View.GONE);
        } else {
            cl_data.setVisibility(View.VISIBLE);
            ll_free.setVisibility(View.GONE);
            tv_vip_tiyan.setVisibility(View.VISIBLE);

            tv_name.setText(entity.memberName);
            tv_price.setText("");
            // The currency sign is appended at size 10 ahead of the formatted price. setText("")
            // clears the previous row's price first.
            tv_price.append(ClickableSpanUtils.getSpannableStringBySize(activity, 10, "¥ "));
            tv_price.append(StringUtils.getPrice(entity.price));
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_original_price.setText("原价¥" + StringUtils.getPrice(entity.originalPrice));
            // The per-use price is price divided by power before formatting, so price 30 with
            // power 10 passes 3 to getPrice.
            tv_vip_tiyan.setText("≈¥" + StringUtils.getPrice(entity.price / entity.power) + "/次");
        }

        LinearLayout ll_bg = helper.getView(R.id.ll_bg);

        if (selectposition == helper.getLayoutPosition()) {
            ll_bg.setBackgroundResource(R.drawable.ic_vip_item2_pressed);
        } else {
            ll_bg.setBackgroundResource(R.drawable.shape_white_r10);
        }

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free entry starts VipFreeActivity without the isOpen extra, so its
                // direct-activation row there only closes that screen.
                if (entity.type == 4) {
                    Intent intent = new Intent(activity, VipFreeActivity.class);
                    activity.startActivity(intent);
                } else {
                    selectposition = helper.getLayoutPosition();
                    // notifyDataSetChanged rebinds every row, and that is what clears the
                    // highlight from the previously selected card.
                    notifyDataSetChanged();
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
