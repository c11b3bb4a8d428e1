/*
 * Shows entries as rows with a picture and a title, and turns each row into a link. A tap first
 * reports the entry's id through MeHttp's addParadiseCensus call. It then opens WebActivity on the
 * entry's link, started from the activity given to the constructor.
 */
package com.dorrevex.videotranslation.ui.me.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.db.bean.ParadiseDetailsBean;
import com.dorrevex.videotranslation.http.MeHttp;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import java.util.List;

public class ParadiseAdapter extends BaseQuickAdapter<ParadiseDetailsBean, BaseViewHolder> {
    FragmentActivity activity;
    public ParadiseAdapter(List<ParadiseDetailsBean> data,FragmentActivity activity) {
        super(R.layout.item_paradise, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, final ParadiseDetailsBean entity) {
        ImageView imageView = ((ImageView)helper.getView(R.id.iv));
        TextView name = ((TextView)helper.getView(R.id.tv_title));
        GlideApp.loadImage(entity.pic, imageView);
        name.setText(entity.name);
        // The listener is set again on every bind and replaces the one from a recycled row, so a
        // tap always uses the entity bound last to that holder.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                MeHttp.get().addParadiseCensus(entity.id);
                Intent intent = new Intent();
                intent.setClass(activity, WebActivity.class);//跳转网页
                intent.putExtra("url",entity.link);
                activity.startActivity(intent);
            }
        });
    }

}
