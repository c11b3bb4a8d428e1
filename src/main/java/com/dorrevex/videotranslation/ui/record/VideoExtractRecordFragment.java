/*
 * Shows locally stored records whose Type equals the functionId argument in a two-column grid.
 * They are paged 20 at a time from the greenDAO record table, highest id first. Refresh reloads
 * page 1, load-more asks for current + 1, and updateData stores the page actually loaded so the
 * next load-more continues from it. The BaseFragment overrides isManage, isAll and delete handle a
 * manage mode: selection lives on each RecordEntity, and delete removes the selected rows from the
 * database, reloads page 1 and leaves manage mode. Page 1 is also reloaded whenever the fragment
 * becomes visible or resumes while visible.
 */
package com.dorrevex.videotranslation.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.view.decoration.GridSpacingItemDecoration;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.db.greendao.RecordEntityDao;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.record.adapter.VideoExtractRecordAdapter;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoExtractRecordFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    List<RecordEntity> list = new ArrayList<>();

    VideoExtractRecordAdapter adapter;
    @BindView(R.id.refreshLayout)
    PreRefreshLayout refreshLayout;

    /**
     * This is the 1-based index of the last page loaded; a load-more requests current + 1.
     */
    public int current = 1;
    /**
     * Page size, used both as the query limit and as the step for the offset.
     */
    public int rowCount = 20;
    MainActivity activity;

    int status = -1;
    /**
     * The record type to list, read from the arguments in onCreateView; it is 0 when the key is
     * absent.
     */
    int functionId = 0;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity: this cast throws otherwise, and delete relies on it to
        // call hideManage.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_video_extract_record, container, false);
        ButterKnife.bind(this, view);
        isDataInitiated = false;
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        functionId = getArguments().getInt("functionId", 0);
        // initView must run before initListener, because initListener sets the item click listener
        // on the adapter created in initView.
        initView();
        initListener();
        return view;
    }

    @Override
    public void initData() {

    }

    private void initView() {

        rv_list.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        rv_list.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(activity, 10), false));
        //填充数据
        int width = (DensityUtil.getWidth(activity) - DensityUtil.dip2px(activity, 40)) / 2;
        // The cell width computed above is getWidth's value less 40dp, halved. For example, with
        // 1080 px and 40dp = 120 px, each column gets 480 px.
        adapter = new VideoExtractRecordAdapter(activity, list, width);
        rv_list.setAdapter(adapter);
        //初始化动画
        RequestUtitls.preloading(current, rowCount, rv_list, refreshLayout);
    }

    public void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRequest(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initRequest(current + 1);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RecordEntity videoTranslationEntity = (RecordEntity) adapter.getItem(position);
                // In manage mode a tap only flips that record's selection and redraws the list.
                // Outside it, the tap opens VideoShareActivity on the record's url with the title
                // meaning "extraction result".
                if (isManage) {
                    videoTranslationEntity.setSelect(!videoTranslationEntity.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(activity, VideoShareActivity.class);
                    intent.putExtra("url", videoTranslationEntity.getUrl());
                    intent.putExtra("title", "提取结果");
                    startActivity(intent);
                }
            }
        });
    }

    public void initRequest(int current) {

        // The query is posted with a 500 ms delay through runOnUiThreadDelay. The page number used
        // is the parameter, not the field, which changes only in updateData.
        PhoneApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {

                // The offset is (current - 1) * rowCount. Page 1 starts at row 0, while page 3
                // starts at row 40 and returns at most 20 rows, highest id first.
                List<RecordEntity> list = PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().queryBuilder()
                        .where(RecordEntityDao.Properties.Type.eq(functionId))
                        .offset((current - 1) * rowCount)
                        .limit(rowCount)
                        .orderDesc(RecordEntityDao.Properties.Id).list();
                updateData(list, current);
            }

        },500);
    }

    public void updateData(List<RecordEntity> res, int current) {
        // The page that was actually loaded is stored so that the next load-more asks for the one
        // after it.
        this.current = current;
        RequestUtitls.updateData(list, res, current, rowCount, adapter, refreshLayout, activity, rv_list);
        // Any footer view is removed after each update, so this grid never keeps one.
        adapter.removeAllFooterView();
    }

    @Override
    public void isManage(boolean isManage) {
        // Switching manage mode either way clears every selection, so entering it always starts
        // with nothing selected.
        this.isManage = isManage;
        adapter.setManage(isManage);
        List<RecordEntity> list = adapter.getData();
        for (RecordEntity videoTranslationEntity : list) {
            videoTranslationEntity.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void isAll(boolean isAll) {
        // With no data there is nothing to mark, so no redraw is requested.
        if (adapter.getData().size() > 0) {
            List<RecordEntity> list = adapter.getData();
            for (RecordEntity videoTranslationEntity : list) {
                videoTranslationEntity.setSelect(isAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delete() {
        List<RecordEntity> list = adapter.getData();
        boolean isHave = false;
        // Each selected record is deleted by its key straight from the database; the shown list
        // catches up through the page-1 reload below.
        for (RecordEntity videoTranslationEntity : list) {
            if (videoTranslationEntity.isSelect()) {
                PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().deleteByKey(videoTranslationEntity.getId());
                isHave = true;
            }
        }
        // The list reloads and manage mode ends only when at least one record was deleted;
        // otherwise the user is asked to pick records first.
        if (isHave) {
            initRequest(1);
            activity.hideManage();
            UIUtils.toastByText("删除完成");
        } else {
            UIUtils.toastByText("请选择要删除的记录");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.e("setUserVisibleHint" + isVisibleToUser);
        // Becoming visible reloads page 1, so the grid reflects the current database contents each
        // time it is shown.
        if (isVisibleToUser) {
            initRequest(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume" + isVisibleToUser);
        // A resume reloads only while visible; a fragment resumed while hidden waits until
        // setUserVisibleHint reports it visible.
        if (isVisibleToUser) {
            initRequest(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
