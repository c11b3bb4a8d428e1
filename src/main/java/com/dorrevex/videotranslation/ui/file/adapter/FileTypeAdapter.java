/*
 * Shows SourceEntity items as text chips in a RecyclerView, highlighting the one whose id equals
 * `selectId`. A tap only reports the entity to the registered `OnItemClickListener`. Changing
 * `selectId` and refreshing the list is left to the caller.
 */
package com.dorrevex.videotranslation.ui.file.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SourceEntity;

import java.util.List;

/**
 * FileType adapter类
 */

public class FileTypeAdapter extends RecyclerView.Adapter<FileTypeAdapter.Holder> {
    public List<SourceEntity> mList;
    public Activity activity;
    private OnItemClickListener listener;
    /**
     * Compared against entity ids, not positions; an item is highlighted only when its id matches.
     */
    public int selectId = 0;

    public FileTypeAdapter(List<SourceEntity> list, Activity activity) {
        this.mList = list;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_file_type, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Captured as final so the click listener reports the item bound at this moment.
        final SourceEntity entity = mList.get(position);
        holder.tv_name.setText(entity.name);
        // Both branches set color and background because holders are recycled; setting only the
        // selected style would carry it onto other rows.
        if (selectId == entity.id) {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.text_white_color));
            holder.tv_name.setBackgroundResource(R.drawable.shape_black_r7);
        } else {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            holder.tv_name.setBackgroundResource(R.drawable.shape_gray2_r7);
        }

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (listener != null) {
                    listener.onClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的所有界面元素
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }


    public List<SourceEntity> getmList() {
        return mList;
    }

    public void setmList(List<SourceEntity> mList) {
        // Swaps the backing list without notifying the adapter; call `notifyDataSetChanged`
        // afterwards to redraw.
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onClick(SourceEntity projectsBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
