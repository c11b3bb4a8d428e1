/*
 * Shows feedback categories as a single-choice list. Each row displays a category name and is
 * styled blue when its position equals selectId, gray otherwise; tapping a row stores that
 * position in selectId and redraws every row so only one stays highlighted.
 */
package com.dorrevex.videotranslation.ui.me.problem.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackTypeBean;

import java.util.List;

public class FeckBackTypeAdapter extends RecyclerView.Adapter<FeckBackTypeAdapter.Holder> {
    public Activity activity;

    public List<FeedbackTypeBean> mList;

    /** 選中id */
    public long selectId = -1;

    public FeckBackTypeAdapter(List<FeedbackTypeBean> dataList, Activity activity) {
        mList = dataList;
        this.activity = activity;
    }

    @Override
    public FeckBackTypeAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_feckback_type, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FeckBackTypeAdapter.Holder holder, final int position) {
        FeedbackTypeBean bean = mList.get(position);

        holder.tv_name.setText(bean.backName);

        // selectId holds a row position; at its starting value of -1 no row matches, so nothing is
        // highlighted before the first tap. Both branches set colour and background because
        // recycled rows keep their old styling.
        if (selectId == position){
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.text_blue_color));
            holder.tv_name.setBackgroundResource(R.drawable.shape_stroke_blue_r7);
        }else{
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            holder.tv_name.setBackgroundResource(R.drawable.shape_gray_r7);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection, and
                // notifyDataSetChanged rebinds all rows so the previously chosen one turns gray
                // again.
                selectId = position;
                notifyDataSetChanged();
            }
        });
    }



    class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View v_divider;

        public Holder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            v_divider = (View) itemView.findViewById(R.id.v_divider);

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<FeedbackTypeBean> getmList() {
        return mList;
    }

    /**
     * Replaces the backing list without notifying RecyclerView, so callers need to call a notify
     * method for the rows to reflect it; selectId is left unchanged.
     */
    public void setmList(List<FeedbackTypeBean> mList) {
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onClick(FeedbackTypeBean contact);
    }

}
