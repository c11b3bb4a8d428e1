/*
 * Binds SoftwareBean items to item_popularize_vertical rows: for every position BaseQuickAdapter
 * calls convert, which sets the icon, the name and the introduction text. It differs from the
 * horizontal adapter only in its layout and the extra tv_content line.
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

public class PopularizeVerticalAdapter extends BaseQuickAdapter<SoftwareBean, BaseViewHolder> {


    FragmentActivity activity;

    public PopularizeVerticalAdapter(List<SoftwareBean> list, FragmentActivity activity) {
        super(R.layout.item_popularize_vertical, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoftwareBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        GlideApp.loadImage(item.getIcon(), iv_icon);
        tv_title.setText(item.getSoftName());
        // Every view in the row is reassigned on each bind, since a recycled row would otherwise
        // keep the introduction of the item it showed before.
        tv_content.setText(item.getIntroduce());
    }


}
