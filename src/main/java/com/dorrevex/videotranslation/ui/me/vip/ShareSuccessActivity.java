/*
 * Shown after a share: a four-column grid of entries fetched by VipHttp.selectAllList, where
 * tapping an entry opens WebActivity on its link and tv_cancel closes the screen. initRequest uses
 * adapter straight away, so adapter must already have been created in initView. A failed fetch
 * leaves the grid empty.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.PopularizeList;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.vip.adapter.PopularizeShareAdapter;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareSuccessActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    PopularizeShareAdapter adapter;
    /**
     * The initial empty list handed to the adapter; setList replaces it when the fetch succeeds.
     */
    private List<PopularizeList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_success);
        initial();
        initRequest();
    }

    @Override
    public void initView() {
        rv_list.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        adapter = new PopularizeShareAdapter(list, activity);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRequest() {
        VipHttp.get().selectAllList(new HttpCallBack<List<PopularizeList>>() {
            @Override
            public void onSuccess(List<PopularizeList> data) {
                // Swaps in the response as the adapter's data, then redraws the whole grid.
                adapter.setList(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's link travels to WebActivity as the "url" extra.
                PopularizeList item = (PopularizeList) adapter.getItem(position);
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", item.link);
                startActivity(intent);
            }
        });
    }
}
