/*
 * Binds translation record beans to grid cells, turning the numeric status into a state icon and
 * choosing which overlay views show. Each bind first resets the text, background overlay and play
 * icon to defaults, then statuses 2, 3 and 4 override parts of that. The cell height comes from
 * the constructor width, the source picture loads through GlideApp, and the selection marker
 * follows manage mode as in the other record adapters.
 */
package com.dorrevex.videotranslation.ui.record.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;

import java.util.List;

public class VideoTranslationRecordAdapter extends BaseQuickAdapter<VideoTanslationRecordBean, BaseViewHolder> {
    boolean isManage = false;
    private Activity activity;
    int width;

    public VideoTranslationRecordAdapter(Activity activity, @Nullable List<VideoTanslationRecordBean> data, int width) {
        super(R.layout.item_video_translation_record, data);
        this.activity = activity;
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTanslationRecordBean item) {
        RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivPicBg = helper.getView(R.id.iv_pic_bg);
        ImageView ivState = helper.getView(R.id.iv_state);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView iv_choose = helper.getView(R.id.iv_choose);
        TextView tv_text = helper.getView(R.id.tv_text);
        // These resets run on every bind because holders are recycled; without them a cell reused
        // from a status 3 or 4 item would keep its play icon or fail text.
        tv_text.setVisibility(View.GONE);
        ivPicBg.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        if (item.getStatus() == 2) {
            ivState.setImageResource(R.drawable.ic_record_loading);
        } else if (item.getStatus() == 3) {
            ivPicBg.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_record_success);
        } else if (item.getStatus() == 4) {
            ivState.setImageResource(R.drawable.ic_record_fail);
            // The reset above left the text GONE, so it is made visible here.
            tv_text.setText(item.getFailReason());
            tv_text.setVisibility(View.VISIBLE);
        }
        rl_bg.getLayoutParams().height = width;
        GlideApp.loadPicImage(item.getSourceUrl(), ivPic);

        if (isManage) {
            iv_choose.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                iv_choose.setImageResource(R.drawable.iv_record_pressed);
            } else {
                iv_choose.setImageResource(R.drawable.iv_record_normal);
            }
        } else {
            iv_choose.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag only; bound cells change after the caller refreshes the adapter.
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }
}
