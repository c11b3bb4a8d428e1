/*
 * Renders a list of integer file-type codes as tiles with an icon and a label, and highlights the
 * tile whose code equals selectId. The first code in the list starts selected. The host reads or
 * changes the choice through getSelectId and setSelectId, and the highlight only moves once rows
 * are bound again, since convert is the only place it is applied.
 */
package com.dorrevex.videotranslation.ui.share.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;

import java.util.List;

public class ShareFileTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    FragmentActivity activity;
    /**
     * Holds a file-type code from the list, not a row position, and stays -1 only until the
     * constructor overwrites it.
     */
    private int selectId = -1;

    public ShareFileTypeAdapter(List<Integer> data, FragmentActivity activity) {
        super(R.layout.item_share_file_type, data);
        this.activity = activity;
        // The list must hold at least one code, because get(0) throws on an empty list.
        selectId = data.get(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        LinearLayout ll_bg = helper.getView(R.id.ll_bg);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        // A code other than 1 to 5, 11 or 12 leaves the icon and title as the layout or the
        // recycled row already had them.
        if (item == 1) {
            iv_icon.setImageResource(R.drawable.ic_share_word);
            tv_title.setText("Word");
        } else if (item == 2) {
            iv_icon.setImageResource(R.drawable.ic_share_pdf);
            tv_title.setText("Pdf");
        } else if (item == 3) {
            iv_icon.setImageResource(R.drawable.ic_share_txt);
            tv_title.setText("Text");
        } else if (item == 4) {
            iv_icon.setImageResource(R.drawable.ic_share_excel);
            tv_title.setText("Excel");
        } else if (item == 5) {
            iv_icon.setImageResource(R.drawable.ic_share_ppt);
            tv_title.setText("Ppt");
        } else if (item == 11) {
            iv_icon.setImageResource(R.drawable.ic_share_jpg);
            tv_title.setText("Jpg");
        } else if (item == 12) {
            iv_icon.setImageResource(R.drawable.ic_share_png);
            tv_title.setText("Png");
        }
        if (item == selectId) {
            ll_bg.setBackgroundResource(R.drawable.ic_share_select);
        } else {
            ll_bg.setBackground(null);
        }

    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
