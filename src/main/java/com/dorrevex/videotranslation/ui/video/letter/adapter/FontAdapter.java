/*
 * Binds ItemTextEdit font samples into item_font rows, drawing each sample's text in its own
 * typeface and outlining the row whose layout position equals select. setSelect stores a new
 * position and rebinds every row, so the old outline is cleared and the new one drawn.
 */
package com.dorrevex.videotranslation.ui.video.letter.adapter;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;

import java.util.List;

public class FontAdapter extends BaseQuickAdapter<ItemTextEdit, BaseViewHolder> {

    /**
     * Layout position of the outlined row; it starts at 0, so the first row is outlined before any
     * choice is made.
     */
    int select = 0;
    private Activity activity;

    public FontAdapter(Activity activity,List<ItemTextEdit> mData) {
        super(R.layout.item_font, mData);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemTextEdit item) {
        TextView tv_font = helper.getView(R.id.tv_font);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        tv_font.setText(item.getText());
        ItemTextEdit.setTypeface(tv_font,item.getFromAsset());
        if (helper.getLayoutPosition() == select) {
            ll_item.setBackgroundResource(R.drawable.shape_stroke_blue2_r7);
        } else {
            // Views are recycled, so the background is cleared explicitly or a reused view would
            // keep an old outline.
            ll_item.setBackground(null);
        }
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
