/*
 * Binds each RecordEntity to a grid cell of item_video_extract_record: the cell container's height
 * is set to the width given at construction, the entity's url is loaded into the picture with
 * Glide using fitCenter, and a selection marker (pressed or normal by isSelect) shows only while
 * manage mode is on.
 */
package com.dorrevex.videotranslation.ui.record.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.entity.RecordEntity;

import java.util.List;

public class VideoExtractRecordAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {
    boolean isManage=false;
    private Activity activity;
    int width;

    public VideoExtractRecordAdapter(Activity activity, @Nullable List<RecordEntity> data,int width) {
        super(R.layout.item_video_extract_record, data);
        this.activity = activity;
        this.width=width;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // The height comes from the constructor value rather than from measuring, so every cell
        // gets the same height; it is set on each bind because holders are recycled.
        rl_bg.getLayoutParams().height = width;
        Glide.with(activity).load(item.getUrl()).apply(new RequestOptions().fitCenter()).into(ivPic);

        ImageView iv_choose = helper.getView(R.id.iv_choose);
        if(isManage){
            iv_choose.setVisibility(View.VISIBLE);
            if(item.isSelect()){
                iv_choose.setImageResource(R.drawable.iv_record_pressed);
            }else{
                iv_choose.setImageResource(R.drawable.iv_record_normal);
            }
        }else{
            iv_choose.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag; cells already on screen show or hide the marker only after the caller
     * refreshes the adapter.
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }
}
