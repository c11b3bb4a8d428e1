/*
 * Binds SettingBean items into the settings list with an icon, a title, a red count tip and a
 * divider, and opens a screen chosen by each item's id on tap. The tip shows only when num is
 * non-empty and not "0", the divider is hidden on the last row, and each tap passes through
 * ButtonUtils.isFastDoubleClick before dispatch.
 */
package com.dorrevex.videotranslation.ui.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.bean.SettingBean;
import com.dorrevex.videotranslation.ui.me.AboutActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackActivity;
import com.dorrevex.videotranslation.ui.me.setting.SettingActivity;
import com.dorrevex.videotranslation.ui.me.vip.VipFreeActivity;
import com.dorrevex.videotranslation.ui.popularize.PopularizeActivity;
import com.dorrevex.videotranslation.ui.promotion.PromotionAppActivity;
import com.dorrevex.videotranslation.ui.share.ShareAppActivity;

import java.util.List;

/**
 * 设置项列表
 */
public class SettingAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

    FragmentActivity activity;
    public SettingAdapter(List<SettingBean> data, FragmentActivity activity) {
        super(R.layout.item_setting, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingBean entity) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_red_tip = holder.getView(R.id.tv_red_tip);
        View v_divider = holder.getView(R.id.v_divider);


        // The check is on text, not a number: "0" hides the tip, while any other non-empty string
        // such as "00" shows it.
        if(StringUtils.isNotEmpty(entity.num)&&!"0".equals(entity.num)){
            tv_red_tip.setVisibility(View.VISIBLE);
            tv_red_tip.setText(entity.num);
        }else{
            tv_red_tip.setVisibility(View.GONE);
        }

        // With 3 items, positions 0 and 1 show the divider and position 2 hides it.
        if(holder.getLayoutPosition()!=getData().size()-1){
            v_divider.setVisibility(View.VISIBLE);
        }else{
            v_divider.setVisibility(View.GONE);
        }

        // img is passed straight to setImageResource, so it must hold a drawable resource id.
        iv_icon.setImageResource(entity.img);
        tv_title.setText(entity.name);

        //按设置项编号跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When isFastDoubleClick returns true the empty branch drops the tap; only a false
                // result leads to navigation.
                if (ButtonUtils.isFastDoubleClick()){

                }else{

                    // Id 5 and any id outside 1 to 8 match no branch, so such rows do nothing when
                    // tapped.
                    if(entity.id==1){
                        Intent intent = new Intent(activity, PromotionAppActivity.class);
                        activity.startActivity(intent);
                    }else if(entity.id==2){
                        Intent intent = new Intent(activity, VipFreeActivity.class);
                        // This is the only target given an extra, "isOpen" set to true.
                        intent.putExtra("isOpen",true);
                        activity.startActivity(intent);
                    }else if(entity.id==3){
                        Intent intent = new Intent(activity, ShareAppActivity.class);
                        activity.startActivity(intent);
                    }else if(entity.id==4){
                        Intent intent = new Intent(activity, PopularizeActivity.class);
                        activity.startActivity(intent);
                    }else if(entity.id==6){//设置
                        Intent intent = new Intent(activity, SettingActivity.class);
                        activity.startActivity(intent);
                    }else if(entity.id==7){//反馈
                        Intent intent = new Intent(activity, FeckBackActivity.class);
                        activity.startActivity(intent);
                    }else if(entity.id==8){//关于
                        Intent intent = new Intent(activity, AboutActivity.class);
                        activity.startActivity(intent);
                    }


                }

            }
        });
    }
}
