/*
 * Lists invited users fetched through PromotionHttp.promotionInvite, 20 per page, in a vertical
 * list rendered by InviteOneAdapter. The first page is requested as soon as the view is created;
 * pull-to-refresh asks for page 1 again and load-more for current + 1. A successful response goes
 * to updateData, which records the page and passes the results to the shared RequestUtitls helper.
 * A failure goes to RequestUtitls.requestFail with a retry that restarts from page 1.
 */
package com.dorrevex.videotranslation.ui.record;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.IncomeDetailsBean;
import com.dorrevex.videotranslation.db.bean.TuiGuangUserBean;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.promotion.adapter.InviteOneAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoTranslation2Fragment extends BaseFragment {

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    List<TuiGuangUserBean> list = new ArrayList<>();

    InviteOneAdapter adapter;
    @BindView(R.id.refreshLayout)
    PreRefreshLayout refreshLayout;

    /**
     * This is the 1-based number of the last page received. Only updateData changes it, so a
     * failed load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    public int current = 1;
    public int rowCount = 20;
    Activity activity;

    IncomeDetailsBean incomeDetailsBean;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_translation_record, container, false);
        ButterKnife.bind(this, view);
        isDataInitiated = false;
        // The views, adapter and listeners must exist before initRequest, whose callbacks use
        // adapter and refreshLayout.
        initView();
        initListener();
        initRequest(1);
        return view;
    }

    @Override
    public void initData() {

    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        //填充数据
        adapter = new InviteOneAdapter(activity, list);
        rv_list.setAdapter(adapter);
    }

    public void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRequest(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initRequest(current + 1);
            }
        });
    }

    public void initRequest(int current) {

        // The request is handed to addHttp. The first argument 2 is passed as is, followed by the
        // page and the page size.
        addHttp(PromotionHttp.get().promotionInvite(2, current, rowCount, new HttpCallBack<List<TuiGuangUserBean>>() {
            @Override
            public void onSuccess(List<TuiGuangUserBean> list) {
                // The page passed in is handed on, not the field, so the page number is stored
                // only after data arrives.
                updateData(list, current);
            }

            @Override
            public void onFailure(String msg) {
                // Here list is the fragment's accumulated list, not a callback parameter, so the
                // helper receives how many rows are already on screen; its retry restarts from
                // page 1.
                RequestUtitls.requestFail(msg, list.size(), adapter, refreshLayout, activity, new RecyclerUtils.RecyclerCallbackInterFace() {
                    @Override
                    public void retry() {
                        initRequest(1);
                    }
                });
            }
        }));
    }

    public void updateData(List<TuiGuangUserBean> res, int current) {
        this.current = current;
        RequestUtitls.updateData(list, res, current, rowCount, adapter, refreshLayout, activity, rv_list);
        // Refresh stays available after every update; the helper decides load-more.
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
