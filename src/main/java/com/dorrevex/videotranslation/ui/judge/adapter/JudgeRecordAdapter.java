/*
 * Binds each judge record to one row of the item_judge_record layout, filling four text views with
 * a bold label followed by that record's case number, title, province or case type; the quick
 * adapter calls convert for each row it shows.
 */
package com.dorrevex.videotranslation.ui.judge.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.db.bean.JudgeBean;

import java.util.List;

public class JudgeRecordAdapter extends BaseQuickAdapter<JudgeBean.JudgeRecordListBean, BaseViewHolder> {

    /**
     * Kept only as the context that ClickableSpanUtils needs to build the bold label spans in
     * convert.
     */
    FragmentActivity activity;

    public JudgeRecordAdapter(List<JudgeBean.JudgeRecordListBean> data, FragmentActivity activity) {
        super(R.layout.item_judge_record, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, JudgeBean.JudgeRecordListBean item) {
        TextView tv_caseNo = helper.getView(R.id.tv_caseNo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_province = helper.getView(R.id.tv_province);
        TextView tv_caseType = helper.getView(R.id.tv_caseType);


        // Each view is cleared before appending because rows are recycled: a reused row still
        // holds the previous record's text, and append alone would add the new label and value
        // after it.
        tv_caseNo.setText("");
        tv_caseNo.append(ClickableSpanUtils.getSpannableStringByBold(activity, "文书案号："));
        tv_caseNo.append(item.getCaseNo());

        tv_title.setText("");
        tv_title.append(ClickableSpanUtils.getSpannableStringByBold(activity, "标题："));
        tv_title.append(item.getTitle());

        tv_province.setText("");
        tv_province.append(ClickableSpanUtils.getSpannableStringByBold(activity, "省份："));
        tv_province.append(item.getProvince());

        tv_caseType.setText("");
        tv_caseType.append(ClickableSpanUtils.getSpannableStringByBold(activity, "案件类型："));
        tv_caseType.append(item.getCaseType());
    }
}
