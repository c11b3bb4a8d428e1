/*
 * Binds AbilityBean items into a category tab list, showing each name and highlighting the item
 * whose functionId equals selectId with the main text color and a visible divider. The selection
 * is held only in selectId and read during convert, so after setSelectId the caller must rebind
 * the rows, for example by notifying the adapter, before the highlight moves.
 */
package com.dorrevex.videotranslation.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.AbilityBean;

import java.util.List;

/**
 * 品类分类适配器
 */
public class CategoryClassAdapter extends BaseQuickAdapter<AbilityBean, BaseViewHolder> {

    FragmentActivity activity;

    /**
     * Starts at 0, so until setSelectId is called only an item with functionId 0 is highlighted.
     */
    private int selectId = 0;

    public CategoryClassAdapter(List<AbilityBean> data, FragmentActivity activity) {
        super(R.layout.item_category_class, data);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder holder, AbilityBean entity) {

        TextView tv_title = holder.getView(R.id.tv_title);
        View v_divider = holder.getView(R.id.v_divider);

        tv_title.setText(entity.name);
        // Both branches set color and divider visibility, so a recycled view never keeps the
        // highlight of the row it showed before.
        if (entity.functionId == selectId) {
            tv_title.setTextColor(activity.getResources().getColor(R.color.text_main_color));
            v_divider.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            v_divider.setVisibility(View.GONE);
        }

    }


    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
