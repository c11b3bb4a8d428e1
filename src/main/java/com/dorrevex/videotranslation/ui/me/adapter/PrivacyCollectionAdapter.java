/*
 * Lists privacy entries in a RecyclerView, writing each entry's title and content into the row's
 * two text views. setList swaps in a new list and redraws every row. A null list reports zero
 * items, so no row is bound before the first call.
 */
package com.dorrevex.videotranslation.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.PrivacyEntity;

import java.util.List;

public class PrivacyCollectionAdapter extends RecyclerView.Adapter<PrivacyCollectionAdapter.ViewHolder> {

    private List<PrivacyEntity> list;

    public void setList(List<PrivacyEntity> list){
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_privacycollection,null,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // i always stays below getItemCount, so the list is non-null here.
        viewHolder.tv_title.setText(list.get(i).title);
        viewHolder.tv_content.setText(list.get(i).content);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once at inflation so that each bind reuses them.
     */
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
