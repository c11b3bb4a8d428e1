/*
 * Binds a list of alignment items, each showing its image resource, and gives the highlight
 * background to the one row whose layout position equals select.
 */
package com.dorrevex.videotranslation.common.video.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;

import java.util.List;

public class TextAlignAdapter extends BaseQuickAdapter<ItemTextEdit, BaseViewHolder> {
    /**
     * Layout position of the highlighted row; the default 0 highlights the first row.
     */
    int select = 0;

    public TextAlignAdapter(@Nullable List<ItemTextEdit> data) {
        super(R.layout.item_text_align, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemTextEdit item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
        ImageView imageView = helper.getView(R.id.iv_play_bg);
        imageView.setImageResource(item.getImg());

        if (select == helper.getLayoutPosition()) {
            relativeLayout.setBackgroundResource(R.drawable.ic_color_select);
        } else {
            relativeLayout.setBackground(null);
        }

    }

    public int getSelect() {
        return select;
    }

    /**
     * Rebinds every row because both the old and the new highlighted row must change background.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
