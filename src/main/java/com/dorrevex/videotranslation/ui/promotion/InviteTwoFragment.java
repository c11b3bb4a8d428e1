/*
 * Lists the user's second-level invitees, sending level 2 where InviteOneFragment sends 1, with
 * the same paging: page 1 on creation and on refresh, current + 1 on load-more, and updateData
 * storing the page only after a successful response. Unlike the first-level list, it also calls
 * RequestUtitls.preloading once the adapter is attached, passing the initial page, the page size,
 * the list and the refresh layout. Failures go to RequestUtitls.requestFail, whose retry restarts
 * at page 1.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dorrevex.videotranslation.db.bean.TuiGuangUserBean;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.promotion.adapter.InviteTwoAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteTwoFragment extends BaseFragment {

    Activity activity;

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    @BindView(R.id.refreshLayout)
    PreRefreshLayout refreshLayout;

    List<TuiGuangUserBean> list = new ArrayList<>();
    InviteTwoAdapter adapter;

    /**
     * Holds the last page that loaded successfully; rowCount is sent as the page size on every
     * request.
     */
    public int current = 1;//当前页
    public int rowCount = 20;//每页多少条数据


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_two, container, false);
        ButterKnife.bind(this,rootView);
        // isDataInitiated comes from BaseFragment and is reset each time the view is recreated.
        isDataInitiated = false;
        initView();
        initListener();
        initRequest(1);
        return rootView;
    }



    private void initView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        adapter=new InviteTwoAdapter(activity,list);
        rv_list.setAdapter(adapter);
        // Called after setAdapter, so rv_list already has its adapter and layout manager. current
        // is 1 here unless the view was rebuilt after paging, because the field outlives the view.
        RequestUtitls.preloading(current,rowCount,rv_list,refreshLayout);
    }
    @Override
    public void initData() {

    }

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
                // Example: with current at 3, this requests page 4, and current becomes 4 only if
                // that call succeeds.
                initRequest(current+1);
            }
        });
    }

    /**
     * 获取数据请求
     *
     * @param current 当前页
     */
    public void initRequest(int current){
        // Level 2 invitees, one page of rowCount rows.
        addHttp(PromotionHttp.get().promotionInvite(2,current,rowCount,new HttpCallBack<List<TuiGuangUserBean>>() {
            @Override
            public void onSuccess(List<TuiGuangUserBean> result) {
                // Here current is the parameter, meaning the requested page, not the field.
                updateData(result,current);
            }

            @Override
            public void onFailure(String errorMessage) {
                RequestUtitls.requestFail(errorMessage, list.size(), adapter, refreshLayout, activity,
                        new RecyclerUtils.RecyclerCallbackInterFace() {
                            @Override
                            public void retry() {
                                // Whatever page failed, retry reloads from page 1.
                                initRequest(1);
                            }
                        });
            }
        }));
    }
    /**
     * 更新数据
     */
    public void updateData(List<TuiGuangUserBean> result,int current) {
        // The page is recorded first so that the next load-more builds on it, and after a refresh
        // this resets it to 1.
        this.current=current;
        //设置刷新参数
        RequestUtitls.updateData(list,result,current,rowCount,adapter,refreshLayout,activity,rv_list);
        // Refresh stays available after any response; the helper decides load-more.
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
