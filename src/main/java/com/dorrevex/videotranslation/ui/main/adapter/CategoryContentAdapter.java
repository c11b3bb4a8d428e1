/*
 * Binds RecordListBean items into record rows showing name, time, report number, an optional sex
 * tag and an optional card row. Whether entityId is empty decides both the icon and the card row,
 * and the separator line is hidden on the last item.
 */
package com.dorrevex.videotranslation.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.bean.RecordListBean;

import java.util.List;

/**
 * 品类内容
 */
public class CategoryContentAdapter extends BaseQuickAdapter<RecordListBean, BaseViewHolder> {

    FragmentActivity activity;

    public boolean isSelect = false;
    public CategoryContentAdapter(List<RecordListBean> data, FragmentActivity activity) {
        super(R.layout.item_category_content, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordListBean entity) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_sex = holder.getView(R.id.tv_sex);
        TextView tv_num = holder.getView(R.id.tv_num);
        LinearLayout ll_card = holder.getView(R.id.ll_card);
        TextView tv_card = holder.getView(R.id.tv_card);
        View v_line = holder.getView(R.id.v_line);

        // Rows are recycled, so every field sets its visibility in both branches; without the else
        // a tag shown for an earlier record would stay visible on a record with no sex.
        if (StringUtils.isNotEmpty(entity.sex)) {
            tv_sex.setText(entity.sex);
            tv_sex.setVisibility(View.VISIBLE);
        }else{
            tv_sex.setVisibility(View.GONE);
        }
        // A non-empty entityId shows the card row with the value passed through
        // StringUtils.idCardHide and uses icon type0; an empty or null one hides the row and uses
        // icon type1.
        if(StringUtils.isNotEmpty(entity.entityId)){
            ll_card.setVisibility(View.VISIBLE);
            tv_card.setText(StringUtils.idCardHide(entity.entityId));
            iv_icon.setImageResource(R.drawable.ic_record_type0);
        }else{
            iv_icon.setImageResource(R.drawable.ic_record_type1);
            ll_card.setVisibility(View.GONE);
        }
        tv_num.setText(entity.reportNo);
        tv_name.setText(entity.entityName);
        tv_time.setText(entity.createTime);
        // Compares the holder position with the last data index; with 5 records only position 4
        // hides the line, positions 0 to 3 show it.
        if(getData().size()-1==holder.getLayoutPosition()){
            v_line.setVisibility(View.GONE);
        }else{
            v_line.setVisibility(View.VISIBLE);
        }
    }


}
