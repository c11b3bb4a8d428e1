/*
 * Binds the user's own feedback entries to item_feckback_my rows, showing each entry's text and
 * creation time plus a reply marker.
 */
package com.dorrevex.videotranslation.ui.me.problem.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackBean;

import java.util.List;

public class FeckBackMyAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {
    private Activity activity;

    public FeckBackMyAdapter(Activity activity, List<FeedbackBean> list) {
        super(R.layout.item_feckback_my, list);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, FeedbackBean item) {
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_createTime, item.createTime);
        ImageView iv = helper.getView(R.id.iv_feckback_reply);
        // Only replyStatus 2 shows the marker; both branches set visibility because rows are
        // recycled, and a reused row would otherwise keep the previous entry's marker state.
        if (item.replyStatus == 2) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
