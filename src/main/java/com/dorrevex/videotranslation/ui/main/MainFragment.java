/*
 * Drives the home-screen fragment: a two-column grid of function entries, a poster banner or
 * native ad at the top, optional report and "more" entries, and a draggable floating entry.
 * onCreateView binds the views and then runs the init steps in a fixed order, so the adapter
 * exists before any refresh tries to fill it. The grid and the report entry are refreshed from the
 * JSON cached under "selectAbilityList", and the "more" entry from the JSON cached under
 * "selectPopularize". The banner content comes from a selectPorst request. updateFloating is
 * called from outside, and the touch listener it installs shares four public fields for drag
 * tracking.
 */
package com.dorrevex.videotranslation.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.EasyADController;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.SubPage;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.view.decoration.GridSpacingItemDecoration;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.view.banner.views.BannerViewPager;
import com.dorrevex.videotranslation.db.bean.AbilityBean;
import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.MianBean;
import com.dorrevex.videotranslation.db.bean.PopularizeBean;
import com.dorrevex.videotranslation.db.bean.SelectPorstBean;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.main.adapter.FunctionAdapter;
import com.dorrevex.videotranslation.ui.popularize.PopularizeActivity;
import com.dorrevex.videotranslation.ui.report.ReportActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainFragment extends BaseFragment {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.banner_layout_top)
    RelativeLayout banner_layout_top;
    @BindView(R.id.iv_main_more)
    ImageView iv_main_more;
    @BindView(R.id.tv_main_more)
    TextView tv_main_more;
    @BindView(R.id.m_banner)
    BannerViewPager m_banner;
    @BindView(R.id.rv_function)
    RecyclerView rv_function;
    @BindView(R.id.iv_main_report)
    ImageView iv_main_report;
    @BindView(R.id.tv_main_report)
    TextView tv_main_report;
    @BindView(R.id.rl_floating)
    RelativeLayout rl_floating;
    @BindView(R.id.iv_floating)
    ImageView iv_floating;
    @BindView(R.id.tv_floating_title)
    TextView tv_floating_title;
    @BindView(R.id.iv_floating_close)
    ImageView iv_floating_close;
    /**
     * Host activity set in onAttach. The cast means attaching to any activity other than
     * MainActivity throws ClassCastException.
     */
    MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come first, because statusBarView and every init step below read the bound
        // fields.
        ButterKnife.bind(this, view);
        // Sizes the spacer view to the status bar height so content starts below the immersive
        // status bar.
        statusBarView.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        init();
        // initView has to run before initRequest, because updateData skips the grid when
        // functionAdapter is still null.
        initView();
        initData();
        initListener();
        initRequest();
        initPorst();
        updateMainMore();
        return view;
    }

    public void init() {

    }

    public void initView() {
        // Two spans, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        rv_function.setLayoutManager(gridLayoutManager);
        rv_function.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(activity, 14), false));
        // The adapter starts on the shared abilityList, which is empty at this point; updateData
        // later swaps in the cached list through setList.
        functionAdapter = new FunctionAdapter(abilityList, activity);
        rv_function.setAdapter(functionAdapter);
    }

    public void initListener() {
        iv_main_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PopularizeActivity.class);
                startActivity(intent);
            }
        });

        // Debounced so that rapid repeated taps do not each start a ReportActivity.
        iv_main_report.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Intent intent = new Intent(activity, ReportActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRequest() {
        // Shows whatever is already cached straight away; the cache is read again after the
        // request succeeds.
        updateData();
        MainHttp.get().selectAbilityList(new HttpCallBack<MianBean>() {
            @Override
            public void onSuccess(MianBean data) {
                // On success the activity refreshes its record data first, then the grid and
                // report entry re-read the cached JSON.
                activity.updateRecordData();
                updateData();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the isVisibleToUser flag inherited from BaseFragment is set.
        if (isVisibleToUser) {
            updateData();
        }
    }


    List<AbilityBean> abilityList = new ArrayList<>();
    FunctionAdapter functionAdapter;

    public void updateData() {
        // A missing or empty cache string skips every update, so the grid keeps its current items.
        String selectAbilityList = ValueUtils.getPrefsString("selectAbilityList");
        if (StringUtils.isNotEmpty(selectAbilityList)) {
            // The anonymous TypeToken subclass keeps the generic type HttpResult<MianBean> so the
            // parser can build the nested data object.
            HttpResult<MianBean> http = StringUtils.fromJsonToJava(selectAbilityList, new TypeToken<HttpResult<MianBean>>() {
            }.getType());

            // functionAdapter is null before initView, so a call made before then updates only the
            // report entry.
            if (functionAdapter != null && http.getData() != null) {
                functionAdapter.setList(http.getData().functionList);
                functionAdapter.notifyDataSetChanged();
            }

            if (http.getData() != null) {
                // Only the value 1 shows the report icon and label; any other value hides both,
                // and a null data object leaves them unchanged.
                if (http.getData().isShowReport == 1) {
                    iv_main_report.setVisibility(View.VISIBLE);
                    tv_main_report.setVisibility(View.VISIBLE);
                } else {
                    iv_main_report.setVisibility(View.GONE);
                    tv_main_report.setVisibility(View.GONE);
                }
            }
        }
    }

    public void updateMainMore() {
        String selectPopularize = ValueUtils.getPrefsString("selectPopularize");
        if (StringUtils.isNotEmpty(selectPopularize)) {
            HttpResult<PopularizeBean> http = StringUtils.fromJsonToJava(selectPopularize, new TypeToken<HttpResult<PopularizeBean>>() {
            }.getType());
            // The null check on iv_main_more skips the update when the views are unbound, for
            // example after unbind.
            if (iv_main_more != null && http.getData() != null) {
                if (http.getData().isShowHomepageEntry == 1) {
                    iv_main_more.setVisibility(View.VISIBLE);
                    tv_main_more.setVisibility(View.VISIBLE);
                } else {
                    iv_main_more.setVisibility(View.GONE);
                    tv_main_more.setVisibility(View.GONE);
                }
            }
        }
    }


    public void initPorst() {
        // adType 2 swaps the banner for a native ad, and adType 1 fills the banner with posters.
        // Any other adType leaves the banner untouched, and a failure hides it.
        CommonHttp.get().selectPorst(6, new HttpCallBack<SelectPorstBean>() {
            @Override
            public void onSuccess(SelectPorstBean selectPorstBean) {
                if (selectPorstBean.adType == 2) {
                    //展示广告
                    m_banner.setVisibility(View.GONE);
                    initSplashTop();
                } else if (selectPorstBean.adType == 1) {
                    //展示海报
                    m_banner.setVisibility(View.VISIBLE);
                    List<String> urlList = new ArrayList<>();
                    int staySecond = 0;
                    // The URLs keep the same order as porstList, so a banner position indexes
                    // straight into porstList on click. Only the last entry's staySecond is kept,
                    // in milliseconds.
                    for (AdvertBean data : selectPorstBean.porstList) {
                        urlList.add(data.url);
                        staySecond = data.staySecond * 1000;
                    }
                    // Falls back to 3000 ms when the last poster's staySecond is zero or negative,
                    // or when porstList is empty. For example, a last staySecond of 5 gives 5000,
                    // and 0 gives 3000.
                    if (staySecond <= 0) {
                        staySecond = 3000;
                    }
                    // An empty list leaves the banner visible but never initialised.
                    if (urlList.size() > 0) {
                        m_banner.initBanner(urlList, false)
                                .addPageMargin(0, 0)
                                .addPoint(10)
                                .addStartTimer(staySecond)
                                .finishConfig()
                                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                    @Override
                                    public void onBannerClick(int position) {
                                        AdvertBean data = selectPorstBean.porstList.get(position);
                                        SubPage.jumpAppPage(activity, data);
                                    }
                                });
                        // With a single poster the auto-scroll timer is stopped, so it does not
                        // keep flipping to the same page.
                        if (urlList.size() == 1) {
                            m_banner.stopTimer();
                        }
                    }

                }
            }

            @Override
            public void onFailure(String error) {
                m_banner.setVisibility(View.GONE);
            }
        });
    }

    public void initSplashTop() {
        // The container is made visible before the native express ad, configured by
        // "native_config.json", is loaded into it.
        banner_layout_top.setVisibility(View.VISIBLE);
        new EasyADController(activity).loadNativeExpress("native_config.json", banner_layout_top);
    }

    /**
     * Drag state for the floating view's touch listener. absOffsetX and absOffsetY total the
     * movement since ACTION_DOWN, and lastX2 and lastY2 hold the down point. The offsets are ints,
     * so each += truncates that step's float offset.
     */
    public int absOffsetX = 0;
    public int absOffsetY = 0;
    public float lastX2 = 0;
    public float lastY2 = 0;

    /**
     * Shows the floating entry for the given bean. Each call replaces the click, close and touch
     * listeners, so only the latest bean is used.
     */
    public void updateFloating(AdvertBean bean) {
        rl_floating.setVisibility(View.VISIBLE);
        Glide.with(activity).load(bean.url).circleCrop().into(iv_floating);
        tv_floating_title.setText(bean.appModuleName);

        iv_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubPage.jumpAppPage(activity, bean);
            }
        });

        iv_floating_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_floating.setVisibility(View.GONE);
            }
        });

        // Drags the floating view; a release with little movement counts as a click
        iv_floating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getX and getY are relative to iv_floating. lastX2 and lastY2 stay fixed at the
                // down point during moves, and each move's delta from that point is added to
                // rl_floating's current translation.
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX2 = x;
                        lastY2 = y;
                        // The offset totals are reset on every new press, so click detection
                        // measures only the current gesture.
                        absOffsetX = 0;
                        absOffsetY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offsetX = x - lastX2;
                        float offsetY = y - lastY2;
                        absOffsetX += offsetX;
                        absOffsetY += offsetY;
                        rl_floating.setTranslationX(rl_floating.getTranslationX() + offsetX);
                        rl_floating.setTranslationY(rl_floating.getTranslationY() + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        int dp = DensityUtil.dip2px(activity, 5);
                        Timber.e("ACTION_UP" + absOffsetX + "   " + absOffsetY + "   " + dp);
                        // Both axes must stay under 5dp converted to pixels. For example, if that
                        // gives 15 px, a total movement of (10, -4) counts as a click, while (20,
                        // 0) counts as a drag.
                        if (Math.abs(absOffsetX) < dp && Math.abs(absOffsetY) < dp) {
                            // Runs the click listener set above, which jumps to the bean's page.
                            v.performClick();
                        }
                        break;
                }
                // Consuming every event stops the view's own click detection, so clicks reach the
                // listener only through performClick.
                return true;
            }
        });
    }
}
