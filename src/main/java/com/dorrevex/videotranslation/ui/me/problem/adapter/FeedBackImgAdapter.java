/*
 * Supplies square image thumbnails for a grid from a list of image locations, loading each with
 * Glide; tapping a thumbnail passes its path to FeckBackUtils to show it in a popup window.
 */
package com.dorrevex.videotranslation.ui.me.problem.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.zywl.yyzh2.ui.main.me.problem.utils.FeckBackUtils;

import java.util.List;

public class FeedBackImgAdapter extends BaseAdapter {
    private Activity context;
    private List<String> list;

    private int itemWidth;

    public FeedBackImgAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
        // Three columns share the screen width minus 169dp; for example, on a 1080px-wide screen
        // where 169dp is 507px, (1080 - 507) / 3 gives 191px, with integer division dropping any
        // remainder.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 169)) / 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String path = getItem(position);
        ViewHolder holder = null;
        // A view without a holder tag is treated as fresh: it is inflated and tagged so later
        // calls can reuse its ImageView.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_img, null);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Width and height are both itemWidth, so each thumbnail is square whatever the image's
        // own size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        holder.iv_img.setLayoutParams(lp);
        Glide.with(context).load(path).into(holder.iv_img);
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeckBackUtils.INSTANCE.show_popouwindow(path,context);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView iv_img;
    }
}
