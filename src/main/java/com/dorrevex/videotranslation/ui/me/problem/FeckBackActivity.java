/*
 * Screen for problem feedback: it loads a list of problems into a refreshable RecyclerView, opens
 * a detail screen for a tapped problem, and links to adding feedback and to the feedback record
 * list. Loading goes through initRequest, which passes the result and the page number to
 * updateData. Failures go to RequestUtitls with a retry that restarts at page 1. The paging state
 * current and rowCount, the activity reference and the top bar views come from BaseActivity. Each
 * time the screen resumes, feedbackRecordSize refreshes the count badge on the top-right record
 * link.
 */
package com.dorrevex.videotranslation.ui.me.problem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.problem.adapter.FeckBackListAdapter;
import com.dorrevex.videotranslation.ui.me.problem.entity.ProblemBean;
import com.dorrevex.videotranslation.ui.me.problem.http.FeedbackHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面
 */
public class FeckBackActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    PreRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    FeckBackListAdapter adapter;
    @BindView(R.id.tv_add)
    public TextView tv_add;

    /**
     * One list instance is given to the adapter and to the RequestUtitls calls, so it is shared
     * state and should not be reassigned.
     */
    private List<ProblemBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initial(), and the first load runs after setup, because the
        // request callbacks use adapter and refreshLayout.
        setContentView(R.layout.activity_feck_back);
        initial();
        initRequest(1);
    }

    @Override
    public void initView() {
        setTitle("问题反馈");
        top_rightLy.setVisibility(View.VISIBLE);
        top_rightText.setVisibility(View.VISIBLE);
        top_rightText.setText("反馈记录 ");
        top_rightText.setTextColor(getResources().getColor(R.color.text_blue_color));

        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        adapter = new FeckBackListAdapter(activity,list);
        rv_list.setAdapter(adapter);

        RequestUtitls.preloading(current, rowCount, rv_list, refreshLayout);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // getItem returns the tapped row's object. putExtra compiles only because
                // ProblemBean is Parcelable or Serializable, and the detail screen receives it
                // under "problemBean".
                ProblemBean bean = (ProblemBean) baseQuickAdapter.getItem(position);
                Intent intent = new Intent(activity,FeckBackDetailActivity.class);
                intent.putExtra("problemBean",bean);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initRequest(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last recorded one, for example page 3 when current
                // is 2.
                initRequest(current+1);
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,FeckBackAddActivity.class));
            }
        });
    }

    /**
     * current is captured by the callback and handed to updateData only when the request succeeds,
     * so on failure the recorded page stays as it was.
     */
    public void initRequest(final int current){
        FeedbackHttp.get().problemList(new HttpCallBack<List<ProblemBean>>() {
            @Override
            public void onSuccess(List<ProblemBean> data) {
                updateData(data,current);
            }

            @Override
            public void onFailure(String code) {
                RequestUtitls.requestFail(code, list.size(), adapter, refreshLayout, activity, new RecyclerUtils.RecyclerCallbackInterFace() {
                    @Override
                    public void retry() {
                        initRequest(1);
                    }
                });
            }
        });
    }


    public void updateData(List<ProblemBean> data, int current) {
        this.current = current;
        RequestUtitls.updateData(list,data,current,rowCount,adapter,refreshLayout,activity,rv_list);
        // After each successful load, both pull-to-refresh and load-more are switched off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }
    public void  feedbackRecordSize(){

        FeedbackHttp.get().feedbackRecordSize(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The badge is hidden first and shown only for a non-empty count other than "0".
                // For example, "3" shows 3, while "" or "0" keeps it hidden.
                top_rightText_tip.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(data) && !data.equals("0")){
                    top_rightText_tip.setVisibility(View.VISIBLE);
                    top_rightText_tip.setText(data);
                }
            }

            // A failed count request leaves the badge as it was.
            @Override
            public void onFailure(String code) {

            }
        });
    }
    @Override
    protected void rightClick() {
        startActivity(new Intent(activity,FeckBackListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as coming back from the record list or the add
        // screen, so the badge reflects the latest count.
        feedbackRecordSize();
    }

}
