package com.dorrevex.videotranslation.common.frame.common;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Shared paging steps of the list screens: page 1 replaces the list, later pages append, and
 * load-more stays on only while full pages arrive.
 */
public class RequestUtitls {

    /**
     * Set up before the first request: nothing to load more until page 1 has arrived; once on,
     * load-more starts by itself at the end of the list.
     */
    public static void preloading(int current, int rowCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    public static void requestLoading(BaseQuickAdapter adapter, Activity activity) {
        adapter.setEmptyView(RecyclerUtils.getLoading_view(activity));
    }

    @SuppressWarnings("unchecked")
    public static void updateData(List list, List data, int current, int rowCount, BaseQuickAdapter adapter,
                                  SmartRefreshLayout refreshLayout, Activity activity, RecyclerView recyclerView) {
        if (current == 1) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        if (list.isEmpty()) {
            adapter.setEmptyView(RecyclerUtils.getEmpty_view(activity, recyclerView, 0, R.drawable.icon_placeholder_null));
        }
        adapter.setList(list);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(data != null && data.size() >= rowCount);
    }

    /**
     * Ends the refresh; an empty list shows msg with a retry button, otherwise msg is toasted.
     */
    public static void requestFail(String msg, int shownCount, BaseQuickAdapter adapter, SmartRefreshLayout refreshLayout,
                                   Activity activity, RecyclerUtils.RecyclerCallbackInterFace callback) {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (shownCount == 0) {
            adapter.setEmptyView(RecyclerUtils.getFailload_view(msg, activity, callback));
        } else {
            UIUtils.toastByText(msg);
        }
    }
}
