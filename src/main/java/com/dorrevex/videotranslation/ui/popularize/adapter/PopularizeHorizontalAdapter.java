/*
 * Fills each row of a horizontal software list. BaseQuickAdapter inflates
 * item_popularize_horizontal for every position and calls convert with the matching SoftwareBean,
 * which puts the icon and the name into the row.
 */
package com.dorrevex.videotranslation.ui.popularize.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.db.bean.SoftwareBean;

import java.util.List;

public class PopularizeHorizontalAdapter extends BaseQuickAdapter<SoftwareBean, BaseViewHolder> {


    FragmentActivity activity;

    public PopularizeHorizontalAdapter(List<SoftwareBean> list, FragmentActivity activity) {
        super(R.layout.item_popularize_horizontal, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoftwareBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        // Recycled rows come back through convert, so both views are set every time; otherwise a
        // row would keep the previous item's data.
        GlideApp.loadImage(item.getIcon(), iv_icon);
        tv_title.setText(item.getSoftName());
    }


}
