/*
 * Shows a row of string tabs and highlights the one whose position equals selectId with a white
 * background and dark text, drawing every other tab with the other background and white text.
 */
package com.dorrevex.videotranslation.ui.video.crop.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;

import java.util.List;

public class VideoCropTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is highlighted until this is changed.
     */
    int selectId = 0;
    FragmentActivity activity;

    public VideoCropTabAdapter(List<String> list, FragmentActivity activity) {
        super(R.layout.item_video_crop_tab, list);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item);
        // Compares against the layout position, so the highlight follows the row's current place
        // in the list.
        if (selectId == holder.getLayoutPosition()) {
            tv_name.setBackgroundResource(R.drawable.shape_white_r4);
            tv_name.setTextColor(Color.parseColor("#222222"));
        } else {
            tv_name.setBackgroundResource(R.drawable.shape_white_r4_t10);
            tv_name.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * Only stores the index; callers must refresh the adapter for the highlight to move.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
