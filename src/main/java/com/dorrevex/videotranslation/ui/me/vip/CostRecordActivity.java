/*
 * Shows the user's order history as a vertical list that can be refreshed by pulling down but is
 * never paged further. onCreate sets the layout and then requests page 1. A successful response
 * passes its rows and the requested page number to updateData, which stores the page in the
 * inherited current field and hands the merge into the shared list to RequestUtitls. A failure
 * goes to RequestUtitls.requestFail with a retry that reloads page 1.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.PageEntity;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.model.OrderModel;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.vip.adapter.CostRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class CostRecordActivity extends BaseActivity {
    @BindView(R.id.smartrefreshlayout)
    PreRefreshLayout refreshLayout;
    CostRecordAdapter adapter;

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;


    /**
     * The adapter and every RequestUtitls call receive this same list object, so it must stay the
     * one instance the adapter was built with; reassigning it would leave the adapter showing a
     * stale list.
     */
    private List<OrderModel> list = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_record);
        initial();
        // The first load always asks for page 1, using the inherited rowCount as the page size.
        initRequest(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("支付记录");
        // With load-more off, pull-to-refresh is the only user-driven request, and it always asks
        // for page 1.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        rv_list.setLayoutManager(layoutManager);
        adapter = new CostRecordAdapter(this,list);
        rv_list.setAdapter(adapter);
        RequestUtitls.preloading(current,rowCount,rv_list,refreshLayout);


    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRequest(1);

            }
        });

    }

    /**
     * The parameter shadows the inherited current field, so the callbacks report the page that was
     * requested rather than whatever the field holds when the response arrives.
     */
    public void initRequest(final int current) {
        VipHttp.get().history(current,rowCount, new HttpCallBack<PageEntity<OrderModel>>(){
            @Override
            public void onSuccess(PageEntity<OrderModel> data) {
                updateData(data.getRows(),current);

            }

            @Override
            public void onFailure(String msg) {
                // Passes the number of rows already loaded. The retry reloads page 1, not the
                // failed page.
                RequestUtitls.requestFail(msg, list.size(), adapter, refreshLayout, activity, new RecyclerUtils.RecyclerCallbackInterFace() {
                    @Override
                    public void retry() {
                        initRequest(1);
                    }
                });
            }
        });
    }

    public void updateData(List<OrderModel> data, int current){
        // The page is stored before the merge so the base class state matches the data now shown.
        this.current = current;
        RequestUtitls.updateData(list,data,current,rowCount,adapter,refreshLayout,activity,rv_list);
        // Turned off again after every update so paging stays disabled whatever
        // RequestUtitls.updateData did to the flag.
        refreshLayout.setEnableLoadMore(false);

    }

}
