/*
 * Binds voice translation records, which use the same bean type as the video records, to cells
 * that show a fixed voice icon instead of a loaded picture. Statuses below 3 show a progress bar
 * with a stage percentage and label, while 3 and 4 hide the bar and show a success or fail icon.
 * Status 1 also shows the confirm prompt and the bean's failReason text. Each bind resets the
 * optional views first, so recycled cells start from a known state.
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
import com.dorrevex.videotranslation.common.view.CustomProgressBar;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;

import java.util.List;

public class VoiceTranslationRecordAdapter extends BaseQuickAdapter<VideoTanslationRecordBean, BaseViewHolder> {
    boolean isManage = false;
    private Activity activity;
    int width;

    public VoiceTranslationRecordAdapter(Activity activity, @Nullable List<VideoTanslationRecordBean> data, int width) {
        super(R.layout.item_voice_translation_record, data);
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

        CustomProgressBar mCustomProgressBar = helper.getView(R.id.customProgressBar);
        TextView tv_text_sure = helper.getView(R.id.tv_text_sure);
        TextView tv_text = helper.getView(R.id.tv_text);
        tv_text_sure.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
        ivPicBg.setVisibility(View.VISIBLE);
        ivState.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        // Status 0, 1 and 2 become 25, 50 and 75 percent, one step per stage before completion.
        if (item.getStatus() < 3) {
            mCustomProgressBar.setVisibility(View.VISIBLE);
            if (item.getStatus() == 0) {
                mCustomProgressBar.setProgress(25, "语音识别中");
            } else if (item.getStatus() == 1) {
                mCustomProgressBar.setProgress(50, "确认文本");
                tv_text_sure.setVisibility(View.VISIBLE);
                tv_text.setVisibility(View.VISIBLE);
                // The same failReason field fills tv_text here and at status 4.
                tv_text.setText(item.getFailReason());
            } else if (item.getStatus() == 2) {
                mCustomProgressBar.setProgress(75, "转译中");
            }
        } else {
            // Status 3 and above hide the progress bar; values above 4 show neither state icon,
            // because ivState stays GONE from the reset.
            mCustomProgressBar.setVisibility(View.GONE);
            if (item.getStatus() == 3) {
                ivPicBg.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.drawable.ic_record_success);
            } else if (item.getStatus() == 4) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.drawable.ic_record_fail);
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText(item.getFailReason());
            }
        }
        rl_bg.getLayoutParams().height = width;
        // The picture is always the voice icon resource, so these cells load no image.
        ivPic.setImageResource(R.drawable.ic_record_voice);
        ImageView iv_choose = helper.getView(R.id.iv_choose);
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
     * Stores the flag only; the caller refreshes the adapter for it to show.
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }
}
