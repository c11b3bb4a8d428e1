/*
 * Shows a two-column, pull-to-refresh grid of audio translation records, loaded in pages of 20
 * from RecordHttp and filtered by a status chosen in a popup. The filter choice, pull-down,
 * becoming visible, resume, retry and a successful delete all reload from page 1, while load-more
 * asks for the next page. updateData saves the page number and lets RequestUtitls merge results
 * into the list shared with the adapter. Manage mode turns taps into selection toggles, and delete
 * removes all selected records in one request.
 */
package com.dorrevex.videotranslation.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.frame.common.ScreenData;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.ScreenUtils;
import com.dorrevex.videotranslation.common.frame.dialog.entity.ScreenEntity;
import com.dorrevex.videotranslation.common.frame.view.decoration.GridSpacingItemDecoration;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.PopupListener;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;
import com.dorrevex.videotranslation.http.RecordHttp;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.record.adapter.VoiceTranslationRecordAdapter;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceShareActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationTextActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VoiceTranslationRecordFragment extends BaseFragment {

    /**
     * Shared with the adapter through its constructor and merged into by RequestUtitls.updateData;
     * its size is passed to requestFail.
     */
    List<VideoTanslationRecordBean> list = new ArrayList<>();

    @BindView(R.id.smartrefreshlayout)
    PreRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    MainActivity activity;

    VoiceTranslationRecordAdapter adapter;

    /**
     * Highest page loaded successfully; set only by updateData, so a failed load-more does not
     * advance it.
     */
    public int current = 1;
    public int rowCount = 20;

    @BindView(R.id.tv_state)
    public TextView tv_state;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires a MainActivity host; delete calls its hideManage after success.
        activity = (MainActivity) context;
    }

    /**
     * Status filter read by every request; -1 until a popup entry is chosen.
     */
    int status = -1;

    /**
     * Taken from the arguments and passed on only to the share screen.
     */
    int functionId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_voice_translation_record, container, false);
        ButterKnife.bind(this, inflate);
        this.isDataInitiated = false;
        // Throws if the fragment was created without an arguments bundle.
        functionId = getArguments().getInt("functionId", 0);
        // Order matters: initListener attaches to the adapter that initView builds.
        initView();
        initListener();
        return inflate;
    }

    private void initView() {
        rv_list.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        rv_list.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(activity, 10), false));
        // Screen width minus 40dp, split over two columns; on a 720px screen at density 2, 40dp is
        // 80px and each cell gets (720 - 80) / 2 = 320px.
        final int width = (DensityUtil.getWidth(activity) - DensityUtil.dip2px(activity, 40)) / 2;
        adapter = new VoiceTranslationRecordAdapter(activity, list, width);
        rv_list.setAdapter(adapter);
        RequestUtitls.preloading(current, rowCount, rv_list, refreshLayout);
    }

    public void initListener() {
        // Debounced so a double tap opens only one popup.
        tv_state.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ScreenData screenData = new ScreenData();
                ScreenUtils.get().ScreenPopup(status, screenData.getRecordStatus(), v, activity, new PopupListener() {
                    @Override
                    public void select(ScreenEntity screenEntity, int position) {
                        // Status is stored before initRequest(1), which reads it when building the
                        // request.
                        status = screenEntity.id;
                        tv_state.setText(screenEntity.name);
                        initRequest(1);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                initRequest(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Requests the page after the last one that arrived.
                initRequest(current + 1);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VideoTanslationRecordBean bean = (VideoTanslationRecordBean) adapter.getItem(position);
                // Manage mode only toggles the record's selection. Otherwise status 3 opens the
                // voice share screen with the target URL, status 1 opens the text screen with the
                // record, and other statuses do nothing.
                if (isManage) {
                    bean.setSelect(!bean.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    if (bean.getStatus() == 3) {
                        Intent intent = new Intent(activity, VoiceShareActivity.class);
                        intent.putExtra("url", bean.getTargetUrl());
                        intent.putExtra("functionId", functionId);
                        intent.putExtra("recordId", bean.getId());
                        intent.putExtra("name", "音频转译");
                        startActivity(intent);
                    } else if(bean.getStatus()==1){
                        Intent intent = new Intent(activity, VoiceTranslationTextActivity.class);
                        intent.putExtra("VideoTanslationRecordBean",bean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the current field, which only updateData changes. Failures go to
     * requestFail, whose retry always restarts at page 1.
     */
    public void initRequest(final int current) {
        addHttp(RecordHttp.get().audioTranslation(status, current, rowCount, new HttpCallBack<List<VideoTanslationRecordBean>>() {
            @Override
            public void onSuccess(List<VideoTanslationRecordBean> data) {
                updateData(data, current);
            }

            @Override
            public void onFailure(String error) {
                RequestUtitls.requestFail(error, list.size(), adapter, refreshLayout, activity, new RecyclerUtils.RecyclerCallbackInterFace() {
                    @Override
                    public void retry() {
                        initRequest(1);
                    }
                });
            }
        }));
    }

    /**
     * Saves the page number before merging so load-more continues from it.
     */
    public void updateData(final List<VideoTanslationRecordBean> data, final int current) {
        this.current = current;
        RequestUtitls.updateData(list, data, current, rowCount, adapter, refreshLayout, activity,rv_list);
    }

    @Override
    public void isManage(boolean isManage) {
        this.isManage = isManage;
        adapter.setManage(isManage);
        for (VideoTanslationRecordBean bean : adapter.getData()) {
            bean.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void isAll(boolean isAll) {
        if (adapter.getData().size() > 0) {
            for (VideoTanslationRecordBean bean : adapter.getData()) {
                bean.setSelect(isAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delete() {
        StringBuffer ids = new StringBuffer();
        for (VideoTanslationRecordBean entity : adapter.getData()) {
            if (entity.isSelect()) {
                // A separator precedes every id after the first.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(entity.getId());
            }
        }
        if (ids.length() > 0) {
            addHttp(RecordHttp.get().audioTranslationDelete(ids.toString(), activity, new HttpCallBack() {
                @Override
                public void onSuccess(Object data) {
                    initRequest(1);
                    activity.hideManage();
                    UIUtils.toastByText("删除完成");

                }

                @Override
                public void onFailure(String error) {

                }
            }));
        } else {
            UIUtils.toastByText("请选择要删除的记录");
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.e("setUserVisibleHint" + isVisibleToUser);
        if (isVisibleToUser) {
            initRequest(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume" + isVisibleToUser);
        if (isVisibleToUser) {
            initRequest(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
