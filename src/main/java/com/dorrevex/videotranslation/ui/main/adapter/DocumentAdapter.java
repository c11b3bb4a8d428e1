/*
 * Binds DocumentListBean items as single tappable text rows, and a tap opens WebResultActivity
 * with the item's link under "url" and its name under "title". The type given to the constructor
 * styles every row the same way: 0 gets one text color, background and a 46dp height, any other
 * value another color, background and 57dp.
 */
package com.dorrevex.videotranslation.ui.main.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.db.bean.DocumentBean;
import com.dorrevex.videotranslation.ui.judge.WebResultActivity;

import java.util.List;

/**
 * 文档列表，点击打开链接
 */
public class DocumentAdapter extends BaseQuickAdapter<DocumentBean.DocumentListBean, BaseViewHolder> {

    FragmentActivity activity;

    /**
     * Set once in the constructor with no setter, so a list needing the other style needs a new
     * adapter.
     */
    int type;
    public DocumentAdapter(List<DocumentBean.DocumentListBean> data, int type, FragmentActivity activity) {
        super(R.layout.item_document, data);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, DocumentBean.DocumentListBean entity) {
        TextView tv_name = holder.getView(R.id.tv_name);

        tv_name.setText(entity.getName());

        if(type==0){
            tv_name.setTextColor(Color.parseColor("#295BD3"));
            tv_name.setBackgroundResource(R.drawable.btn_document_r10_click);
            // The dp value is converted to pixels with DensityUtil and written into the view's
            // existing layout params, so the height changes on the next layout pass.
            tv_name.getLayoutParams().height = DensityUtil.dip2px(activity,46);
        }else{
            tv_name.setTextColor(Color.parseColor("#FF3333"));
            tv_name.setBackgroundResource(R.drawable.btn_document2_r10_click);
            tv_name.getLayoutParams().height = DensityUtil.dip2px(activity,57);
        }

        // A new listener is set on each bind, replacing the one left from the row this recycled
        // view showed before, so a tap always opens the current entity's link.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(activity, WebResultActivity.class);
                intent.putExtra("url",entity.getLink());
                intent.putExtra("title",entity.getName());
                activity.startActivity(intent);
            }
        });
    }


}
