/*
 * Fills a list of common questions: BaseQuickAdapter inflates feckback_item for each ProblemBean
 * and calls convert to bind it to its row.
 */
package com.dorrevex.videotranslation.ui.me.problem.adapter;

import android.app.Activity;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.me.problem.entity.ProblemBean;

import java.util.List;

public class FeckBackListAdapter extends BaseQuickAdapter<ProblemBean, BaseViewHolder> {
    private Activity activity;

    public FeckBackListAdapter(Activity activity, List<ProblemBean> list) {
        super(R.layout.feckback_item, list);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ProblemBean item) {
        // The issue text is parsed as HTML, so any markup in it shows as styled text rather than
        // as raw tags.
        helper.setText(R.id.tv_name, Html.fromHtml(item.issue));
    }
}
