/*
 * Binds voice category tabs as text buttons: the selected tab gets the btn_black_r6_click
 * background with white text, the rest get the white shape with #222222 text.
 */
package com.dorrevex.videotranslation.common.video.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.TimbreCategoryBean;

import java.util.List;

public class TextDubAdapter extends BaseQuickAdapter<TimbreCategoryBean, BaseViewHolder> {
    /**
     * Holds a category id, not a position: convert compares it with item.getId(), so setSelect
     * expects an id, and the default 0 highlights only a category whose id is 0.
     */
    int select = 0;

    public TextDubAdapter(@Nullable List<TimbreCategoryBean> data) {
        super(R.layout.item_text_dub, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TimbreCategoryBean item) {
        TextView textView = helper.getView(R.id.tv_title);
        if (select == item.getId()) {
            textView.setBackgroundResource(R.drawable.btn_black_r6_click);
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_white_r6);
            textView.setTextColor(Color.parseColor("#222222"));
        }
        textView.setText(item.getCategory());
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
