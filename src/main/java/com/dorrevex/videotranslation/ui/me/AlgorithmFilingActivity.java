/*
 * Shows the algorithm filing list. It fills a vertical RecyclerView with the server's entries and
 * optionally shows a filing-number link. onCreate binds the views first and then calls
 * algorithmFiling. That order matters because the callback writes into the adapter and tv_no,
 * which are set up in initView.
 */
package com.dorrevex.videotranslation.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AlgorithmFilingEntity;
import com.dorrevex.videotranslation.http.SettingHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.adapter.AlgorithmFilingAdapter;
import com.dorrevex.videotranslation.ui.web.WebViewsActivity;

public class AlgorithmFilingActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_no)
    TextView tv_no;
    AlgorithmFilingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_algorithm_filing);
        initial();
        algorithmFiling();
    }

    @Override
    public void initView() {
        // Runs the base view setup before setting this screen's title and list.
        super.initView();
        setTitle("算法备案公示");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        adapter = new AlgorithmFilingAdapter();
        rv_list.setAdapter(adapter);
    }


    /**
     * Uses the same algorithmFiling endpoint as the About screen. Here it reads the entry list and
     * the nested filing set, whereas the About screen reads only the top-level show flag.
     */
    public void algorithmFiling() {
        SettingHttp.get().algorithmFiling(new HttpCallBack<AlgorithmFilingEntity>() {
            @Override
            public void onSuccess(AlgorithmFilingEntity responseInfo) {
                // Replaces the adapter contents with the entries returned by the server.
                adapter.setList(responseInfo.getAlgorithmFilingList());
                // Visibility depends on the nested set's flag, not the top-level flag
                // AboutActivity checks. Only the exact string "1" shows the filing-number text.
                if (responseInfo.getAlgorithmFilingSet().getIsShow().equals("1")) {
                    tv_no.setVisibility(View.VISIBLE);
                    tv_no.setText(responseInfo.getAlgorithmFilingSet().getName());
                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewsActivity.class);
                            // The web page's title is the same name shown in tv_no, and its
                            // address is the set's link, both read again at the time of the tap.
                            intent.putExtra("title", responseInfo.getAlgorithmFilingSet().getName());
                            intent.putExtra("url", responseInfo.getAlgorithmFilingSet().getLink());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Any flag other than "1" hides the text, so no click can open an empty link.
                    tv_no.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

}
