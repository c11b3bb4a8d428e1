/*
 * Lists ScreenEntity names with one highlighted entry. The row whose id equals the selectId fixed
 * at construction gets text_main_color, and every other row gets text_black_color.
 */
package com.dorrevex.videotranslation.common.frame.dialog.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.entity.ScreenEntity;

import java.util.List;

public class ScreenAdapter extends BaseQuickAdapter<ScreenEntity, BaseViewHolder> {
    private Activity activity;
    private int selectId = 0;

    public ScreenAdapter(int selectId, List<ScreenEntity> mList, Activity a) {
        super(R.layout.item_screen, mList);
        this.activity = a;
        this.selectId = selectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScreenEntity data) {
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        // Both branches set a color because BaseQuickAdapter reuses holders. For example, with
        // selectId 3 only the entity whose id is 3 turns to the main color.
        if (data.id == selectId) {
            tv_content.setTextColor(activity.getResources().getColor(R.color.text_main_color));
        } else {
            tv_content.setTextColor(activity.getResources().getColor(R.color.text_black_color));
        }
        tv_content.setText(data.name);
    }
}
