/*
 * Shows the user's saved records as a tabbed pager, one page per entry in an ability list read as
 * JSON from preferences, and adds a draggable floating advert on top. updateData parses that JSON
 * and builds one tab per entry, choosing the page fragment class by functionId; onCreateView
 * forces the first build. A header button toggles a manage mode that shows a bottom bar; its
 * manage, select-all and delete actions are passed to the page currently shown through
 * BaseFragment methods. Swiping to another page leaves manage mode and moves the bold styling to
 * the selected tab. The state flags are fields shared by the click listeners and the page-change
 * listener.
 */
package com.dorrevex.videotranslation.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.SubPage;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.db.bean.AbilityBean;
import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.MianBean;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.record.VideoTranslation2Fragment;

import java.lang.reflect.Type;

import timber.log.Timber;

public class RecordFragment extends BaseFragment {


    /**
     * Its height is set at runtime to the status bar height, so the content below starts under the
     * system bar.
     */
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.tab_viewpager_class)
    com.ogaclejapan.smarttablayout.SmartTabLayout tab_viewpager_class;
    @BindView(R.id.view_pager)
    androidx.viewpager.widget.ViewPager view_pager;

    @BindView(R.id.tv_manage)
    TextView tv_manage;
    @BindView(R.id.iv_select_all)
    ImageView iv_select_all;
    @BindView(R.id.rl_Manage)
    RelativeLayout rl_Manage;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.rl_floating)
    RelativeLayout rl_floating;
    @BindView(R.id.iv_floating)
    ImageView iv_floating;
    @BindView(R.id.tv_floating_title)
    TextView tv_floating_title;
    @BindView(R.id.iv_floating_close)
    ImageView iv_floating_close;

    public RecordFragment() {
    }

    /**
     * Host activity, used as the context for the pager items, image loading, dp conversion and
     * page jumps.
     */
    MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        activity = (MainActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // Views must be bound before any step below touches them.
        ButterKnife.bind(this, view);
        statusBarView.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        init();
        initView();
        initData();
        initListener();
        // Forced, because a newly created view holds a pager with no adapter even when the stored
        // list has not changed since the last build.
        updateData(true);
        return view;
    }


    public void init() {
    }

    public void initView() {
    }


    @Override
    public void initData() {
    }


    public void initListener() {
        tv_manage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Until updateData has built pages there is nothing to manage, so the toggle is
                // ignored.
                if (mPagerAdapter == null) {
                    return;
                }
                isManage = !isManage;
                updateManage();
            }
        });
        iv_select_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isAll = !isAll;
                updateAll();
            }
        });

        tv_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Delete acts only on the page currently shown; that page decides what is selected
                // and removes it.
                int position = view_pager.getCurrentItem();
                BaseFragment fragment = (BaseFragment) mPagerAdapter.getPage(position);
                fragment.delete();
            }
        });


    }


    /**
     * Manage-mode flag, read by the page-change listener to decide whether a swipe must end manage
     * mode.
     */
    boolean isManage = false;
    /**
     * Select-all flag, reset to false whenever manage mode is toggled.
     */
    boolean isAll = false;
    /**
     * Index of the page that was told about the last manage-mode change, kept so a later swipe can
     * clear that page too.
     */
    int managePosition = 0;

    public void hideManage() {
        isManage = false;
        updateManage();
    }

    /**
     * Shows or hides the bottom bar, swaps the button label, resets select-all and tells the
     * current page the new mode.
     */
    public void updateManage() {

        if (isManage) {
            rl_Manage.setVisibility(View.VISIBLE);
            tv_manage.setText("取消");
        } else {
            rl_Manage.setVisibility(View.GONE);
            tv_manage.setText("管理");
        }
        // Every toggle starts select-all from unselected, so entering manage mode never begins
        // with all items marked.
        isAll = false;
        iv_select_all.setImageResource(R.drawable.iv_record_normal);
        managePosition = view_pager.getCurrentItem();
        BaseFragment fragment = (BaseFragment) mPagerAdapter.getPage(managePosition);
        fragment.isManage(isManage);
    }

    /**
     * Switches the select-all icon and passes the flag to the page currently shown.
     */
    public void updateAll() {
        if (isAll) {
            iv_select_all.setImageResource(R.drawable.iv_record_pressed);
        } else {
            iv_select_all.setImageResource(R.drawable.iv_record_normal);
        }

        int position = view_pager.getCurrentItem();
        BaseFragment fragment = (BaseFragment) mPagerAdapter.getPage(position);
        fragment.isAll(isAll);
    }


    /**
     * Last JSON string applied, compared against preferences so an unchanged list does not rebuild
     * the pager.
     */
    public String selectAbilityListOld = "";
    int pageInt;

    /**
     * Rebuilds the tabs only when the stored list is non-empty and either differs from the last
     * one applied or isForce is true; for example a non-forced call with the same string changes
     * nothing. An empty string leaves the current pages in place.
     */
    public void updateData(boolean isForce) {
        if (view_pager == null) {
            return;
        }
        String selectAbilityList = ValueUtils.getPrefsString("selectAbilityList");
        if (StringUtils.isNotEmpty(selectAbilityList) && (!selectAbilityListOld.equals(selectAbilityList) || isForce)) {
            selectAbilityListOld = selectAbilityList;
            // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
            // nested MianBean inside HttpResult.
            Type type = new TypeToken<HttpResult<MianBean>>() {
            }.getType();
            HttpResult<MianBean> result = StringUtils.fromJsonToJava(selectAbilityList, type);

            FragmentPagerItems.Creator creator = FragmentPagerItems.with(activity);
            // With no data the old adapter and tabs stay as they were.
            if (result.getData() != null) {
                // Tabs follow the list order and take their titles from name. functionId 1 maps to
                // the video translation record page, 2 to the voice page, 3 to 6 to the extract
                // page, and any other id, such as 7, to VideoTranslation2Fragment; each page
                // receives its id in its arguments.
                for (AbilityBean bean : result.getData().functionList) {
                    if (bean.functionId==1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("functionId", bean.functionId);
                        creator.add(bean.name, com.dorrevex.videotranslation.ui.record.VideoTranslationRecordFragment.class, bundle);
                    } else if (bean.functionId==2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("functionId", bean.functionId);
                        creator.add(bean.name, com.dorrevex.videotranslation.ui.record.VoiceTranslationRecordFragment.class, bundle);
                    } else if (bean.functionId==3 || bean.functionId==4 || bean.functionId==5 || bean.functionId==6) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("functionId", bean.functionId);
                        creator.add(bean.name, com.dorrevex.videotranslation.ui.record.VideoExtractRecordFragment.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("functionId", bean.functionId);
                        creator.add(bean.name, VideoTranslation2Fragment.class, bundle);
                    }
                }

                // The child fragment manager is used because the pages are nested inside this
                // fragment.
                mPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
                view_pager.setAdapter(mPagerAdapter);
                view_pager.setOnPageChangeListener(onPageChangeListener);
                tab_viewpager_class.setViewPager(view_pager);
                // A new adapter already starts at item 0, so onPageSelected does not fire here;
                // the first tab is therefore made bold directly below.
                view_pager.setCurrentItem(0);
                // An empty function list gives no tab 0, so the styling is skipped.
                if (mPagerAdapter.getCount() > 0) {
                    TextView tv = tab_viewpager_class.getTabAt(0).findViewById(R.id.tv_tab_category);
                    tv.getPaint().setFakeBoldText(true);
                }
                // Keeps one page on each side of the current one alive.
                view_pager.setOffscreenPageLimit(1);
            }
        }
    }

    public void setCurrentItem(int position) {
        view_pager.setCurrentItem(position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // hideManage reads the new current item, so it clears manage mode on the page just
            // selected and overwrites managePosition. The old index is saved first so the page
            // that actually entered manage mode is cleared as well.
            if (isManage) {
                int oldPosition = managePosition;
                hideManage();
                BaseFragment fragment = (BaseFragment) mPagerAdapter.getPage(oldPosition);
                fragment.isManage(false);
            }

            pageInt = position;
            int childCount = mPagerAdapter.getCount();
            // Only the selected tab's label is bold. Every tab view must contain tv_tab_category.
            for (int i = 0; i < childCount; i++) {
                View view = tab_viewpager_class.getTabAt(i);
                TextView tv = view.findViewById(R.id.tv_tab_category);
                if (i == position) {
                    tv.getPaint().setFakeBoldText(true);
                } else {
                    tv.getPaint().setFakeBoldText(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Touch point at ACTION_DOWN, in the floating icon's own coordinates.
     */
    public float lastX2 = 0;
    public float lastY2 = 0;
    /**
     * Total movement since ACTION_DOWN, used to tell a tap from a drag.
     */
    public int absOffsetX = 0;
    public int absOffsetY = 0;

    /**
     * Shows the floating view with the advert's image cropped to a circle and its title. Tapping
     * the image jumps to the advert's page and the close icon hides the view. Each call registers
     * these listeners again.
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
            public boolean onTouch(View v, MotionEvent ev) {
                float x = ev.getX();
                float y = ev.getY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX2 = x;
                        lastY2 = y;
                        absOffsetX = 0;
                        absOffsetY = 0;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The delta is measured from the down point, not from the last move.
                        // Moving the parent also moves the icon, so after each shift the finger
                        // sits near lastX2 again in local coordinates, and each delta is only the
                        // new movement.
                        float moveX = x - lastX2;
                        float moveY = y - lastY2;
                        absOffsetX += moveX;
                        absOffsetY += moveY;
                        rl_floating.setTranslationX(rl_floating.getTranslationX() + moveX);
                        rl_floating.setTranslationY(rl_floating.getTranslationY() + moveY);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // 5dp converted to pixels; at a density of 2 this gives 10px.
                        int click_threshold = DensityUtil.dip2px(activity, 5.0F);
                        Timber.e("ACTION_UP" + absOffsetX + "   " + absOffsetY + "   " + click_threshold);
                        // A release that drifted less than the threshold on both axes counts as a
                        // tap. Because this listener consumes every event, performClick is the
                        // only way the click listener fires.
                        if (Math.abs(absOffsetX) < click_threshold && Math.abs(absOffsetY) < click_threshold) {
                            v.performClick();
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }


}
