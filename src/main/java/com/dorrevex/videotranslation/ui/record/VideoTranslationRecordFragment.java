/*
 * Shows a two-column, pull-to-refresh grid of video translation records, loaded page by page from
 * RecordHttp and filtered by a status picked from a popup. Every reload path (filter choice,
 * pull-down, becoming visible, resume, retry, successful delete) calls initRequest(1), while
 * load-more asks for current + 1. On success, updateData records the page number and leaves list
 * merging to RequestUtitls. In manage mode a tap toggles a per-record select flag instead of
 * opening a screen, and delete sends all selected ids in one request.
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
import com.dorrevex.videotranslation.ui.record.adapter.VideoTranslationRecordAdapter;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.translation.VideoTranslationTextActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class VideoTranslationRecordFragment extends BaseFragment {

    /**
     * Backing records handed to the adapter at construction and to RequestUtitls.updateData for
     * merging; its size is also passed to requestFail.
     */
    List<VideoTanslationRecordBean> list = new ArrayList<>();


    /**
     * Created in initView, so it is null until onCreateView has run.
     */
    VideoTranslationRecordAdapter adapter;


    @BindView(R.id.tv_state)
    public TextView tv_state;


    @BindView(R.id.smartrefreshlayout)
    PreRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;


    MainActivity activity;

    /**
     * Last page loaded successfully; starts at 1 and is written only in updateData, so a failed
     * load-more leaves it unchanged and the next load-more asks for the same page again.
     */
    public int current = 1;
    /**
     * Page size sent with every request and given to preloading and updateData.
     */
    public int rowCount = 20;


    /**
     * Status filter sent with every list request; -1 until the user picks an entry, and passed to
     * the popup as the current choice.
     */
    int status = -1;

    /**
     * Read from the arguments and only forwarded to the share screen.
     */
    int functionId = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means the host must be MainActivity, otherwise attach fails with
        // ClassCastException; delete needs it for hideManage.
        activity = (MainActivity) context;
    }

    Map<Integer, Object> selectMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_video_translation_record, container, false);
        ButterKnife.bind(this, inflate);
        this.isDataInitiated = false;
        // getArguments() must be non-null, so this fragment has to be created with an arguments
        // bundle.
        functionId = getArguments().getInt("functionId", 0);
        // initView must run before initListener, because initListener registers the item click
        // listener on the adapter that initView creates.
        initView();
        initListener();
        return inflate;
    }

    private void initView() {
        rv_list.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        rv_list.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(activity, 10), false));
        // Cell width is screen width minus 40dp, halved; on a 1080px-wide screen at density 3,
        // 40dp is 120px, giving (1080 - 120) / 2 = 480px per cell.
        final int width = (DensityUtil.getWidth(activity) - DensityUtil.dip2px(activity, 40)) / 2;
        adapter = new VideoTranslationRecordAdapter(activity, list, width);
        rv_list.setAdapter(adapter);
        RequestUtitls.preloading(current, rowCount, rv_list, refreshLayout);
    }

    public void initListener() {
        // Debounced so a quick double tap does not open the popup twice.
        tv_state.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ScreenData screenData = new ScreenData();
                // The status options come from a fresh ScreenData each time, and the current
                // status is passed so the popup knows the present choice.
                ScreenUtils.get().ScreenPopup(status, screenData.getRecordStatus(), v, activity, new PopupListener() {
                    @Override
                    public void select(ScreenEntity screenEntity, int position) {
                        // The field is set before initRequest(1) because the request reads status
                        // when it is built; the reload then starts again from page 1.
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
                // Asks for the page after the last successful one.
                initRequest(current + 1);
            }
        });


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VideoTanslationRecordBean bean = (VideoTanslationRecordBean) adapter.getItem(position);
                // In manage mode a tap only flips the selection and redraws; otherwise status 3
                // opens the share screen with the target URL, status 1 opens the text screen with
                // the whole record, and any other status ignores the tap.
                if (isManage) {
                    bean.setSelect(!bean.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    if (bean.getStatus() == 3) {
                        Intent intent = new Intent(activity, VideoShareActivity.class);
                        intent.putExtra("url", bean.getTargetUrl());
                        intent.putExtra("functionId", functionId);
                        intent.putExtra("recordId", bean.getId());
                        intent.putExtra("name", "视频转译");
                        intent.putExtra("title", "转译结果");
                        startActivity(intent);
                    } else if (bean.getStatus() == 1) {
                        Intent intent = new Intent(activity, VideoTranslationTextActivity.class);
                        intent.putExtra("VideoTanslationRecordBean", bean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field; the field changes only in updateData after success. The
     * call is handed to the inherited addHttp. On failure requestFail receives the current list
     * size and a retry that always restarts at page 1.
     */
    public void initRequest(final int current) {
        addHttp(RecordHttp.get().videoTranslation(status, current, rowCount, new HttpCallBack<List<VideoTanslationRecordBean>>() {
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
     * Stores the page number first so the next load-more continues from it.
     */
    public void updateData(final List<VideoTanslationRecordBean> data, final int current) {
        this.current = current;
        RequestUtitls.updateData(list, data, current, rowCount, adapter, refreshLayout, activity,rv_list);
        // Drops any footer views after each merge.
        adapter.removeAllFooterView();
    }


    /**
     * Entering or leaving manage mode clears every selection, so no record stays selected across
     * sessions.
     */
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
                // A comma goes before every id except the first.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(entity.getId());
            }
        }
        if (ids.length() > 0) {
            addHttp(RecordHttp.get().videoTranslationDelete(ids.toString(), activity, new HttpCallBack() {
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
