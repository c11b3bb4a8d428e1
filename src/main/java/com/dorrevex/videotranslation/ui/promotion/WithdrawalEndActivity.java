/*
 * Shows the total already withdrawn and a paged list of past withdrawal records. The total comes
 * from an IncomeDetailsBean Intent extra. Records are fetched with promotionCashOut: page 1 on
 * creation and on pull-to-refresh, and the next page on load-more. Each successful page goes to
 * RequestUtitls.updateData along with the shared list and adapter. A failure goes to
 * RequestUtitls.requestFail, whose retry reloads from page 1.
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
import com.dorrevex.videotranslation.db.bean.WithdrawalRecordBean;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.promotion.adapter.WithdrawalEndAdapter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalEndActivity extends BaseActivity {
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    WithdrawalEndAdapter adapter;
    @BindView(R.id.refreshLayout)
    PreRefreshLayout refreshLayout;
    /**
     * The adapter is built over this list, and it is the list passed to both request helpers.
     */
    List<WithdrawalRecordBean> list=new ArrayList<>();
    IncomeDetailsBean incomeDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_end);
        initial();
        // The first page is requested on creation; later pages are requested only through the
        // refresh layout's listeners.
        initRequest(1);

    }

    @Override
    public void init() {
        // Required extra: initData reads cashOutAmount from it without checking for null.
        incomeDetailsBean=(IncomeDetailsBean) getIntent().getSerializableExtra("IncomeDetailsBean");
    }

    @Override
    public void initView() {
        setTitle("已提现");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        adapter=new WithdrawalEndAdapter(activity,list);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        tv_count.setText("¥"+StringUtils.PriceToYuan(incomeDetailsBean.cashOutAmount));
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initRequest(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests one page past the last page recorded by updateData; after page 2 has
                // loaded, this asks for page 3.
                initRequest(current+1);
            }
        });
    }

    public void initRequest(int current){
        // Asks for page current of rowCount rows.
        addHttp(PromotionHttp.get().promotionCashOut(current ,rowCount, new HttpCallBack<List<WithdrawalRecordBean>>() {
            @Override
            public void onSuccess(List<WithdrawalRecordBean> data) {
                // The requested page number travels with the response, so current moves only once
                // data arrives. A failed load-more leaves current where it was.
                updateData(data,current);
            }

            @Override
            public void onFailure(String msg) {
                // Retry always restarts at page 1, not at the page that failed.
                RequestUtitls.requestFail(msg,list.size(),adapter,refreshLayout,
                        activity, new RecyclerUtils.RecyclerCallbackInterFace() {
                            @Override
                            public void retry() {
                                initRequest(1);
                            }
                        });
            }
        }));
    }

    /**
     * The parameter list shadows the field: this.list is the displayed list and list is the newly
     * received page. this.current is set before the helper runs.
     */
    public void updateData(List<WithdrawalRecordBean> list,int current){
        this.current=current;
        RequestUtitls.updateData(this.list,list,current,rowCount,adapter,refreshLayout,activity,rv_list);
        // Refresh stays available after any successful response; the helper decides load-more.
        refreshLayout.setEnableRefresh(true);

    }
}
