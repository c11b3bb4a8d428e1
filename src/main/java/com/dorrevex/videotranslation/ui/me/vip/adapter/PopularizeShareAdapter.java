/*
 * Shows each promotion entry as an image loaded from entity.pic through GlideApp, with the entry's
 * name as its title.
 */
package com.dorrevex.videotranslation.ui.me.vip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.db.bean.PopularizeList;

import java.util.List;

public class PopularizeShareAdapter extends BaseQuickAdapter<PopularizeList, BaseViewHolder> {

    FragmentActivity activity;

    public PopularizeShareAdapter(List<PopularizeList> list, FragmentActivity activity) {
        super(R.layout.item_popularize_share, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularizeList entity) {
        // Both views are looked up and overwritten on every bind, so a recycled row gets the
        // current entry's picture and name.
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        GlideApp.loadImage(entity.pic, ivPic);
        tvTitle.setText(entity.name);
    }
}
