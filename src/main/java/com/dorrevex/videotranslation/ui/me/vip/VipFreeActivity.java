/*
 * Shows the free-membership task list, with a promotional area above it when the server asks for
 * one. onCreate sets the layout, runs the base class setup through initial(), then starts two
 * independent requests: initPorst decides which promo view to reveal, and initRequest loads the
 * tasks. The task callback puts a placeholder row with id 0 first in the list, and VipFreeAdapter
 * renders that row as the direct-activation entry. isOpen comes from the launching intent and is
 * read by VipFreeAdapter when that entry is tapped.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.EasyADController;
import com.dorrevex.videotranslation.common.frame.common.ScreenData;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.common.frame.view.RoundAngleRelativeLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.SelectPorstBean;
import com.dorrevex.videotranslation.db.model.VipModel;
import com.dorrevex.videotranslation.db.model.VipTaskModel;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.vip.adapter.VipFreeAdapter;

import java.util.List;

public class VipFreeActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rarl_round)
    RoundAngleRelativeLayout rarl_round;
    @BindView(R.id.cb_pic)
    ConvenientBanner cb_pic;
    @BindView(R.id.banner_layout)
    RelativeLayout banner_layout;

    /**
     * 会员数据
     **/
    List<VipTaskModel> list;
    VipFreeAdapter adapter;

    /**
     * Read from the "isOpen" extra in init and false when the extra is absent. UpVipAdapter and
     * UpVip2Adapter start this screen without extras, so they get false, and VipFreeAdapter opens
     * UpVipActivity only when it is true.
     */
    public boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_free);
        initial();
        initPorst();
        initRequest();
    }

    @Override
    public void init() {
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        VipModel vipDetailsModel = (VipModel) getIntent().getSerializableExtra("VipModel");
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatus(activity, false, true, statusBarView);
    }

    @Override
    public void initView() {
        ll_head_top.setBackground(null);
        LinearLayoutManager llm = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(llm);
        // The adapter is built from the list field, but the rows arrive later through
        // adapter.setList in initRequest's callback, so the adapter must exist before that
        // callback fires.
        adapter = new VipFreeAdapter(this, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initRequest() {
        requestLoading();
        addHttp(VipHttp.get().freeMemberTask(new HttpCallBack<List<VipTaskModel>>() {
            @Override
            public void onSuccess(List<VipTaskModel> response) {
                // A blank task with id 0 is inserted at index 0. VipFreeAdapter treats any id not
                // above 0 as the direct-activation row, so that row sits above the real tasks. The
                // response list is changed in place, so it has to support add.
                VipTaskModel vipTaskModel = new VipTaskModel();
                vipTaskModel.id = 0;
                response.add(0, vipTaskModel);
                adapter.setList(response);
                requestSuccess();
            }

            @Override
            public void onFailure(String err) {
                requestFail(err);
            }
        }));
    }

    public void initPorst() {
        // adType 2 loads an ad banner into banner_layout, and adType 1 reveals the rounded
        // container and feeds porstList to the carousel. Any other value, or a failed request,
        // leaves both areas as the layout set them.
        CommonHttp.get().selectPorst(7, new HttpCallBack<SelectPorstBean>() {
            @Override
            public void onSuccess(SelectPorstBean response) {
                if (response.adType == 2) {
                    initSplash();
                } else if (response.adType == 1) {
                    rarl_round.setVisibility(View.VISIBLE);
                    new ScreenData().initBannerView(cb_pic, response.porstList, VipFreeActivity.this.activity);
                }
            }

            @Override
            public void onFailure(String err) {
            }
        });
    }

    public void initSplash() {
        // The container is made visible before the controller loads the banner described by
        // banner_config.json into it.
        banner_layout.setVisibility(View.VISIBLE);
        EasyADController easyADController = new EasyADController(activity);
        easyADController.loadBanner("banner_config.json", banner_layout);
    }
}
