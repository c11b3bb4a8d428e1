/*
 * ListView adapter for a selection list of SelectEntity rows that draws the row whose id matches
 * selectId in blue. The three constructors differ only in which of gravity, selectId and isTop
 * they set, and the rest keep their defaults of gravity 0 and isTop true. getView inflates
 * item_select once per recycled view and caches its widgets in a ViewHolder stored under the tag
 * key tag_select.
 */
package com.dorrevex.videotranslation.common.frame.dialog.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    public int isNullView = 0;
    /**
     * A value of 1 left-aligns the row text; any other value keeps the placement from the layout.
     */
    public int gravity = 0;
    public int selectId;
    /**
     * When true, the first row gets the dialog_white_top_click background instead of list_click.
     */
    public boolean isTop = true;
    private Activity activity;
    private List<SelectEntity> list;

    public SelectAdapter(int gravity, int selectId, List<SelectEntity> mList, Activity a) {
        this.gravity = gravity;
        this.selectId = selectId;
        this.list = mList;
        this.activity = a;
    }

    public SelectAdapter(int selectId, List<SelectEntity> mList, Activity a) {
        this.selectId = selectId;
        this.list = mList;
        this.activity = a;
    }

    public SelectAdapter(int selectId, boolean isTop, List<SelectEntity> mList, Activity a) {
        this.selectId = selectId;
        this.isTop = isTop;
        this.list = mList;
        this.activity = a;
    }

    @Override
    public int getCount() {
        // An empty list reports no rows.
        if (list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public SelectEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelectEntity data = getItem(i);
        ViewHolder viewHolder;
        // A recycled view is reused only if it carries the holder under tag_select; otherwise a
        // fresh row is inflated and tagged.
        if (view != null && view.getTag(R.id.tag_select) != null) {
            viewHolder = (ViewHolder) view.getTag(R.id.tag_select);
        } else {
            // Inflating with a null parent means the layout_ attributes on the root of item_select
            // are not turned into layout params here.
            view = LayoutInflater.from(activity).inflate(R.layout.item_select, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            view.setTag(R.id.tag_select, viewHolder);
        }
        if (isTop && i == 0) {
            viewHolder.rl_item.setBackgroundResource(R.drawable.dialog_white_top_click);
        } else {
            viewHolder.rl_item.setBackgroundResource(R.drawable.list_click);
        }
        // Colors are set in both branches because recycled rows keep the previous row's color. For
        // example, selectId 5 paints only the entity whose getId() is 5 blue.
        if (selectId == data.getId()) {
            viewHolder.tv_content.setTextColor(activity.getResources().getColor(R.color.text_blue_color));
        } else {
            viewHolder.tv_content.setTextColor(activity.getResources().getColor(R.color.text_black_color));
        }
        viewHolder.tv_content.setText(data.getContent());
        if (gravity == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tv_content.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return view;
    }

    public List<SelectEntity> getList() {
        return list;
    }

    public void setList(List<SelectEntity> mList) {
        // This only swaps the reference; the ListView shows the new rows after
        // notifyDataSetChanged is called.
        this.list = mList;
    }

    /**
     * Holds the two widgets found once per inflated row, so later binds skip findViewById.
     */
    private class ViewHolder {
        private TextView tv_content;
        private RelativeLayout rl_item;
    }
}
