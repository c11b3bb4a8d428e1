/*
 * Fills the rows of a popup message menu. Each list item is a string resource id that serves both
 * as the row label and as the key that picks the row's icon. BaseQuickAdapter inflates
 * item_pop_msg and calls convert once for each id bound to a row.
 */
package com.dorrevex.videotranslation.common.frame.dialog.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.LongPopClickListener;

import java.util.List;

public class PopMsgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    Activity activity;
    LongPopClickListener listener;

    public PopMsgAdapter(List<Integer> data, Activity activity, LongPopClickListener listener) {
        super(R.layout.item_pop_msg, data);
        this.activity = activity;
        this.listener = listener;

    }

    @Override
    protected void convert(BaseViewHolder helper, final Integer data) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_name = ((TextView) helper.getView(R.id.tv_name));
        // The Integer unboxes to setText(int), so the value must be a valid string resource id or
        // the resource lookup throws.
        tv_name.setText(data);
        // Ids other than copy, choice, collect and delete get no setImageResource call, so the
        // ImageView is left as it was.
        switch (data) {
            case R.string.copy:
                iv_icon.setImageResource(R.drawable.icon_pop_msg_copy);
                break;
            case R.string.choice:
                iv_icon.setImageResource(R.drawable.icon_pop_msg_more);
                break;
            case R.string.collect:
                iv_icon.setImageResource(R.drawable.icon_pop_msg_collect);
                break;
            case R.string.delete:
                iv_icon.setImageResource(R.drawable.icon_pop_msg_delete);
                break;
        }
    }
}
