/*
 * Lists the promoter's income records page by page, with the total income shown above the list.
 * The total comes from the IncomeDetailsBean passed in by the promotion screen. Records come from
 * promotionIncomeList, using rowCount as the page size and current as the last loaded page, both
 * from BaseActivity. Pull-to-refresh reloads page 1 and load-more asks for current + 1.
 * RequestUtitls merges each page into list and switches load-more on or off.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.IncomeDetailsBean;
import com.dorrevex.videotranslation.db.bean.RevenueRecordBean;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.promotion.adapter.RevenueTotalAdapter;

import java.util.ArrayList;
import java.util.List;

public class RevenueTotalActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    PreRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.tv_count)
    TextView tv_count;

    RevenueTotalAdapter adapter;
    IncomeDetailsBean incomeDetailsBean;

    /**
     * Backing list shared with the adapter; RequestUtitls fills it and reads its size on failure.
     */
    List<RevenueRecordBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_total);
        initial();
        // The first page is loaded here. Refresh and load-more fetch further pages after that.
        initRequest(1);
    }

    @Override
    public void init() {
        // The caller must put this extra; initData reads the total from it directly.
        incomeDetailsBean = (IncomeDetailsBean) getIntent().getSerializableExtra("IncomeDetailsBean");
    }

    @Override
    public void initView() {
        setTitle("累计收益");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        adapter = new RevenueTotalAdapter(activity, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The amount goes to PriceToYuan unchanged, the same way the promotion screen formats its
        // total.
        tv_count.setText("¥" + StringUtils.PriceToYuan(incomeDetailsBean.totalIncomeAmount));
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initRequest(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // current advances only in updateData, after a page succeeds, so a failed
                // load-more asks for the same page again the next time.
                initRequest(current + 1);
            }
        });
    }

    public void initRequest(int page) {
        // The callback captures page, so each response is applied as the page it was requested
        // for, even if requests overlap.
        addHttp(PromotionHttp.get().promotionIncomeList(page, rowCount, new HttpCallBack<List<RevenueRecordBean>>() {
            @Override
            public void onSuccess(List<RevenueRecordBean> bean) {
                updateData(bean, page);

            }

            @Override
            public void onFailure(String msg) {
                // The helper gets the current item count so it can tell an empty first load from a
                // failed later page; retry starts again from page 1.
                RequestUtitls.requestFail(msg, list.size(), adapter, refreshLayout, activity, new RecyclerUtils.RecyclerCallbackInterFace() {
                    @Override
                    public void retry() {
                        initRequest(1);
                    }
                });
            }
        }));
    }

    public void updateData(List<RevenueRecordBean> bean, int page) {
        // Recording the page here is what makes the next load-more request page + 1.
        this.current = page;
        // Refresh stays available after every page; the helper decides load-more.
        refreshLayout.setEnableRefresh(true);
        RequestUtitls.updateData(list, bean, page, rowCount, adapter, refreshLayout, activity, rv_list);
    }
}
