/*
 * Renders a feedback conversation as chat bubbles in a list adapter. getView picks a side per
 * message from replyStatus: 2 goes to getLeftView with the left layout and left default avatar,
 * any other value goes to getRightView with the right layout. Both builders fill the same
 * LeftHolder fields: the avatar via Glide, the text, an optional image grid backed by
 * FeedBackImgAdapter, and replyTime.
 */
package com.dorrevex.videotranslation.ui.me.problem.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.view.GridViewForScrollView;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackInfoBean;

import java.util.List;

public class FeedBackMsgAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private List<FeedbackInfoBean> list;

    public FeedBackMsgAdapter(Activity activity, List<FeedbackInfoBean> list) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public FeedbackInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackInfoBean bean = getItem(position);
        // A missing convertView is inflated here from the right layout before the side is chosen;
        // each builder then decides from the view's tag whether to reuse it or inflate its own
        // layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feedback_msg_right, parent,
                    false);
        }
                if (bean.replyStatus == 2){
            return getLeftView(bean, convertView, parent);
        }else {
            return getRightView(bean, convertView, parent);
        }
    }

    /**
     * 左边的布局
     */
    private View getLeftView(FeedbackInfoBean bean, View convertView,
                             ViewGroup parent) {
        LeftHolder holder;
        // A tagged view is reused with its stored holder; an untagged view is replaced by a
        // freshly inflated left layout whose child views are looked up into a new holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (LeftHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_feedback_msg_left, parent,
                    false);
            holder = new LeftHolder();
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.gv_list = convertView.findViewById(R.id.gv_list);
            holder.tv_time = convertView.findViewById(R.id.tv_time);

        }
        if (StringUtils.isNotEmpty(bean.userUrl)) {
            Glide.with(holder.iv_head.getContext()).load(bean.userUrl).into(holder.iv_head);
        } else {
            // Clearing Glide's pending load first stops an earlier avatar request from landing in
            // this recycled ImageView after the placeholder is set.
            Glide.with(holder.iv_head.getContext()).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_head_pic_left);
        }
        holder.tv_content.setText(bean.content);

        // urls has to be non-null here, and FeedbackInfoBean starts it as an empty list. A fresh
        // FeedBackImgAdapter is built on every bind, and the grid is hidden when there are no
        // images.
        if (bean.urls.size() > 0) {
            //图片适配器
            FeedBackImgAdapter gridViewAdapter = new FeedBackImgAdapter(activity, bean.urls);
            holder.gv_list.setAdapter(gridViewAdapter);
            holder.gv_list.setVisibility(View.VISIBLE);
        } else {
            holder.gv_list.setVisibility(View.GONE);
        }
        holder.tv_time.setText(bean.replyTime);
        return convertView;
    }

    /**
     * 右边的布局
     */
    private View getRightView(FeedbackInfoBean bean, View convertView,
                            ViewGroup parent) {
        LeftHolder holder;
        // Mirrors getLeftView, differing only in the right-hand layout and the ic_head_pic default
        // avatar.
        if (convertView != null && convertView.getTag() != null) {
            holder = (LeftHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_feedback_msg_right, parent,
                    false);
            holder = new LeftHolder();
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.gv_list = convertView.findViewById(R.id.gv_list);
            holder.tv_time = convertView.findViewById(R.id.tv_time);

        }
        if (StringUtils.isNotEmpty(bean.userUrl)) {
            Glide.with(holder.iv_head.getContext()).load(bean.userUrl).into(holder.iv_head);
        } else {
            Glide.with(holder.iv_head.getContext()).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_head_pic);
        }
        holder.tv_content.setText(bean.content);
        if (bean.urls.size() > 0) {
            //图片适配器
            FeedBackImgAdapter gridViewAdapter = new FeedBackImgAdapter(activity, bean.urls);
            holder.gv_list.setAdapter(gridViewAdapter);
            holder.gv_list.setVisibility(View.VISIBLE);
        } else {
            holder.gv_list.setVisibility(View.GONE);
        }
        holder.tv_time.setText(bean.replyTime);

        return convertView;
    }

    /**
     * Holds the four views both sides bind; the left and right layouts are looked up by the same
     * IDs, so one holder type serves both.
     */
    class LeftHolder {
        ImageView iv_head;
        TextView tv_content;
        GridViewForScrollView gv_list;
        TextView tv_time;
    }
}
