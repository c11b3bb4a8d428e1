/*
 * RecyclerView adapter that shows each SourceEntity as an icon plus a name. The item whose id
 * equals the public selectId field is drawn in blue on the shape_source_select background. Each
 * bind installs a click handler on the row container, which passes the bound entity to the
 * OnItemClickListener registered through setOnItemClickListener. Because selectId and mList are
 * public, callers change them directly and then notify the adapter to redraw.
 */
package com.dorrevex.videotranslation.common.frame.dialog.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SourceEntity;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.Holder> {
    public Activity activity;
    public List<SourceEntity> mList;
    /**
     * Defaults to 0, so an entity with id 0 is highlighted until a caller sets another value.
     */
    public int selectId = 0;
    private OnItemClickListener listener;

    public SourceAdapter(List<SourceEntity> mList, Activity activity) {
        this.mList = mList;
        this.activity = activity;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row RecyclerView layout params
        // built from the XML.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_source, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SourceEntity entity = mList.get(position);
        holder.tv_name.setText(entity.name);
        // pic is used as a drawable resource id.
        holder.iv_pic.setImageResource(entity.pic);

        if (selectId == entity.id) {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.text_blue_color));
            holder.ll_item.setBackgroundResource(R.drawable.shape_source_select);
        } else {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            holder.ll_item.setBackgroundResource(R.drawable.shape_source_pressed);
        }
        // Each bind replaces the row's previous handler with one that captures this position's
        // entity. Clicks made before setOnItemClickListener is called do nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(entity);
                }
            }
        });

    }

    public List<SourceEntity> getmList() {
        return mList;
    }

    public void setmList(List<SourceEntity> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the three row widgets once at creation, so onBindViewHolder only sets values.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_pic;
        LinearLayout ll_item;


        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_pic = itemView.findViewById(R.id.iv_pic);

        }
    }

    public interface OnItemClickListener {
        void onClick(SourceEntity entity);
    }

    // 设置Item的点击事件监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
