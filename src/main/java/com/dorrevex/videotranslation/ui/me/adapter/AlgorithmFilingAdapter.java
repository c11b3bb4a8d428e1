/*
 * Shows a list of filing records as rows in a RecyclerView, with each record's name as the title
 * and its number as the content. Callers replace the whole list through setList, which redraws
 * every row, and until then the adapter reports zero items.
 */
package com.dorrevex.videotranslation.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.AlgorithmFilingEntity;

import java.util.List;

public class AlgorithmFilingAdapter extends RecyclerView.Adapter<AlgorithmFilingAdapter.ViewHolder> {

    private List<AlgorithmFilingEntity.AlgorithmFilingListBean> list;

    public void setList(List<AlgorithmFilingEntity.AlgorithmFilingListBean> list){
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_algorithmfiling,null,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.tv_title.setText(list.get(i).getName());
        viewHolder.tv_content.setText(list.get(i).getNo());
        // Only the last row hides its divider: with three items, the row at index 2 gets GONE. The
        // else branch resets recycled holders that were last bound at the final position.
        if(i == list.size()-1){
            viewHolder.v_divider.setVisibility(View.GONE);
        }else{
            viewHolder.v_divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setList.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_content;
        View v_divider;
        public ViewHolder(final View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            v_divider = view.findViewById(R.id.v_divider);
        }

    }
}
