/*
 * Binds a row of color choices in which each item either draws a DotView in its color or, for the
 * sentinel values -3 and -2, shows a fixed drawable instead. The row whose layout position equals
 * select gets the highlight background, and setSelect refreshes the list.
 */
package com.dorrevex.videotranslation.common.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.view.DotView;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;

import java.util.List;

public class TextColorAdapter extends BaseQuickAdapter<ItemTextEdit, BaseViewHolder> {
    int select = 0xffffffff;

    public TextColorAdapter(@Nullable List<ItemTextEdit> data) {
        super(R.layout.item_text_color, data);
        // The first row starts highlighted.
        select = 0;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemTextEdit item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
        DotView view = helper.getView(R.id.iv_color);
        ImageView imageView = helper.getView(R.id.iv_play_bg);
        // getImg doubles as a color here, so the two sentinels are tested before any value reaches
        // setDotColor; every branch sets both views' visibility because a recycled row may carry
        // the other state.
        if (item.getImg() == -3) {
            view.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_text_color_selector);
        } else if (item.getImg() == -2) {
            view.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_text_color_no);
        } else {
            view.setDotColor(item.getImg());
            view.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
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
     * Takes a layout position, not a color, and refreshes all rows so the old highlight is
     * cleared.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
