/*
 * Shows the people the user has invited on two swipeable tabs, first level and second level. init
 * reads the IncomeDetailsBean from the launching Intent, and initView hands it to both page
 * fragments through their argument Bundles. A page-change listener keeps the selected tab's label
 * bold and records the selected index in pageInt.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.IncomeDetailsBean;
import com.dorrevex.videotranslation.ui.BaseActivity;

/**
 * 描述: 已邀请列表
 */
public class InviteActivity extends BaseActivity {

    @BindView(R.id.tab_viewpager_class)
    SmartTabLayout tab_viewpager_class;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private FragmentPagerItemAdapter mPagerAdapter;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0.
     */
    int pageInt;

    IncomeDetailsBean incomeDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initial();
    }


    @Override
    public void init() {
        // The bean is read under the same key that the fragment arguments use. It is null if the
        // caller sent no extra, and then both pages receive null.
        incomeDetailsBean =(IncomeDetailsBean)getIntent().getSerializableExtra("IncomeDetailsBean");
    }

    @Override
    public void initView() {
        setTitle("已邀请");
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IncomeDetailsBean", incomeDetailsBean);
        // These titles are the labels SmartTabLayout shows: tab index 0 is the level-one list and
        // index 1 is the level-two list.
        creator.add("一级", InviteOneFragment.class,bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("IncomeDetailsBean", incomeDetailsBean);
        creator.add("二级", InviteTwoFragment.class,bundle1);
        mPagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());
        view_pager.setAdapter(mPagerAdapter);
        view_pager.setOnPageChangeListener(onPageChangeListener);
        tab_viewpager_class.setViewPager(view_pager);
        view_pager.setCurrentItem(0);
        // The first tab is made bold here because selecting item 0 while it is already current
        // reports no page change to the listener.
        TextView tv_tab_category = tab_viewpager_class.getTabAt(0).findViewById(R.id.tv_tab_category);
        tv_tab_category.getPaint().setFakeBoldText(true);
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
        // loaded while the user switches tabs.
        view_pager.setOffscreenPageLimit(1);
    }


    /**
     * ViewPager切换监听方法
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageInt = position;
            // Walks the tab views by index and makes only the one at position bold, clearing the
            // others.
            for (int i=0;i<view_pager.getChildCount();i++){
                View tabView = tab_viewpager_class.getTabAt(i);
                TextView tv_tab_category = tabView.findViewById(R.id.tv_tab_category);
                if(i==position){
                    tv_tab_category.getPaint().setFakeBoldText(true);
                }else {
                    tv_tab_category.getPaint().setFakeBoldText(false);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

}
