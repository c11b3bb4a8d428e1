/*
 * Hosts three tabs in a ViewPager (main, records, me), keeps the bottom tab bar in step with them,
 * and routes app events to those fragments. onCreate registers with EventBus and registers a
 * broadcast receiver, requests user info, runs the base initialisation, checks for a newer version
 * and loads ad placements. Fragments are reached by casting entries of one list by position, so
 * the order set in initView is a contract. Activity results with request codes above 1000 open a
 * video editing screen with the picked files. EventBus, the receiver and any open ad dialog are
 * released in onDestroy.
 */
package com.dorrevex.videotranslation.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.easyads.core.inter.EAInterstitialListener;
import com.easyads.core.inter.EasyAdInterstitial;
import com.easyads.model.EasyAdError;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.EasyADController;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.dialog.InterstitialDialog;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.SelectPorstBean;
import com.dorrevex.videotranslation.db.eventbus.MainEvent;
import com.dorrevex.videotranslation.db.model.VersionModel;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.http.MeHttp;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.video.crop.VideoCropActivity;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterActivity;
import com.dorrevex.videotranslation.ui.video.montage.VideoMontageActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    @BindView(R.id.MeViewPage)
    ViewPager MeViewPage;
    @BindViews({R.id.DistinguishImg, R.id.ZuoPinImg, R.id.MeImg})
    ImageView[] imgs;
    @BindViews({R.id.DistinguishText, R.id.ZuoPinText, R.id.MeText})
    TextView[] texts;

    /**
     * Position 0 is MainFragment, 1 is RecordFragment and 2 is MeFragment; every cast in this
     * class relies on that order, and meAdapter replaces entries with the fragments actually
     * attached.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public EasyAdInterstitial interstitialAD;
    InterstitialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers the same object that onDestroy unregisters.
        EventBus.getDefault().register(activity);
        // From API 33 the overload taking a flag is used, marking the receiver as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mainBroadcast, new IntentFilter(ContentValue.MAIN_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mainBroadcast, new IntentFilter(ContentValue.MAIN_BROADCAST));
        }
        MeHttp.get().getUserInfo(activity);
        initial();
        initRequest();
        //查询广告位
        initPorst();

    }

    @Override
    public void initView() {
        fragments.add(new MainFragment());
        fragments.add(new RecordFragment());
        fragments.add(new MeFragment());
        // With three pages and a limit of 2, no page is ever dropped. The fragments reached
        // through the list therefore stay the ones shown (meAdapter swaps in restored ones).
        MeViewPage.setOffscreenPageLimit(2);
        MeViewPage.setAdapter(new meAdapter(getSupportFragmentManager()));
        // Opens the tab named by the "page" extra, defaulting to 0 when the extra is absent.
        Style(getIntent().getIntExtra("page", 0));
    }

    @Override
    public void initRequest() {
        //版本更新
        VipHttp.get().getVersion(new HttpCallBack<VersionModel>() {
            @Override
            public void onSuccess(VersionModel version) {
                // The update prompt appears only when compareVersions returns true for the server
                // and installed version names and isRemind is 1.
                if (version != null) {
                    if (StringUtils.compareVersions(version.version, PhoneApplication.getInstance().getVersionName()))
                        if (version.isRemind == 1) {
                            DialogUtils.createBottomConfirm(activity, "提示", "检测到最新版本，是否更新？", "取消", "确认", new DialogOnClickListener() {
                                @Override
                                public void sure() {
                                    // A package URL without "http" in it is not downloaded; the
                                    // user gets a toast instead.
                                    if (version.packageUrl.contains("http"))
                                        DialogUtils.createVersionDownloadDialog(version.packageUrl, activity);
                                    else UIUtils.toastByText("App地址不正确");
                                }

                                @Override
                                public void cancel() {

                                }
                            });

                        }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.DistinguishView, R.id.ZuoPinView, R.id.MeView})
    public void StyleClick(View view) {
        // Maps each tab view's id to page index 0, 1 or 2.
        switch (view.getId()) {
            case R.id.DistinguishView:
                Style(0);
                break;
            case R.id.ZuoPinView:
                Style(1);
                break;
            case R.id.MeView:
                Style(2);
                break;
        }
    }

    /**
     * Resets all three icons and labels to the unselected look, then highlights num. Opening tab 1
     * also refreshes the record list, and opening tab 2 reloads user info. num must be 0 to 2, or
     * the array and list lookups throw.
     */
    private void Style(int num) {
        imgs[0].setImageResource(R.drawable.home_shibie);
        imgs[1].setImageResource(R.drawable.home_zuopin);
        imgs[2].setImageResource(R.drawable.home_wode);
        texts[0].setTextColor(getResources().getColor(R.color.HomeActivityAppText2));
        texts[1].setTextColor(getResources().getColor(R.color.HomeActivityAppText2));
        texts[2].setTextColor(getResources().getColor(R.color.HomeActivityAppText2));
        switch (num) {
            case 0:
                imgs[num].setImageResource(R.drawable.home_shibie2);
                break;
            case 1:
                ((RecordFragment) fragments.get(1)).updateData(false);
                imgs[num].setImageResource(R.drawable.home_zuopin2);
                break;
            case 2:
                MeHttp.get().getUserInfo(activity);
                imgs[num].setImageResource(R.drawable.home_wode2);
                break;
        }
        texts[num].setTextColor(getResources().getColor(R.color.HomeActivityAppText1));

        // Tells the fragment directly that it is visible before the pager moves to it.
        fragments.get(num).onHiddenChanged(false);
        MeViewPage.setCurrentItem(num);
    }

    /**
     * Placement 3 chooses the popup ad: adType 2 loads an SDK interstitial, adType 1 shows a
     * carousel dialog of porstList if that list is not empty, and any other type shows nothing.
     */
    private void initPorst() {
//        选择广告位 adType 1轮播 2插屏
        addHttp(CommonHttp.get().selectPorst(3, new HttpCallBack<SelectPorstBean>() {
            @Override
            public void onSuccess(SelectPorstBean data) {
                if (data.adType == 2) {//插屏
                    initSplash();
                } else if (data.adType == 1) {//轮播
                    if (data.porstList.size() > 0) {
                        dialog = new InterstitialDialog(data.porstList, activity);
                        dialog.show();
                        // Once the carousel dialog closes, the status bar is set again.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                //设置状态栏
                                setStatusBar();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }));
//        选择悬浮广告
        addHttp(CommonHttp.get().selectPorst(4, new HttpCallBack<SelectPorstBean>() {
            @Override
            public void onSuccess(SelectPorstBean data) {
                for (AdvertBean porstBean : data.porstList) {
                    //      0 首页 1 作品库 2 个人中心
                    if (porstBean.showPage.contains("0")) {
                        ((MainFragment) fragments.get(0)).updateFloating(porstBean);
                    }
                    if (porstBean.showPage.contains("1")) {
                        ((RecordFragment) fragments.get(1)).updateFloating(porstBean);
                    }
                    if (porstBean.showPage.contains("2")) {
                        ((MeFragment) fragments.get(2)).updateFloating(porstBean);
                    }

                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }));
        // The result is ignored; success only tells the main and me tabs to refresh their "more"
        // sections.
        addHttp(MainHttp.get().selectPopularize(new HttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                ((MainFragment) fragments.get(0)).updateMainMore();
                ((MeFragment) fragments.get(2)).updateMainMore();
            }

            @Override
            public void onFailure(String msg) {

            }
        }));
    }

    private void initSplash() {

        // The field is assigned when initInterstitial returns and before loadOnly runs, so
        // onAdSucceed finds it set; the null check guards the case where it is not.
        interstitialAD = new EasyADController(activity).initInterstitial("interstitial_config.json", new EAInterstitialListener() {
            @Override
            public void onAdSucceed() {
                if (interstitialAD != null) {
                    interstitialAD.show();
                }
            }

            @Override
            public void onAdFailed(EasyAdError easyAdError) {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClose() {

            }

        });
        // Loads the ad without showing it; onAdSucceed shows it after the load succeeds.
        interstitialAD.loadOnly();

    }

    /**
     * Lets other screens refresh the record tab without knowing its position.
     */
    public void updateRecordData() {
        ((RecordFragment) fragments.get(1)).updateData(false);
    }

    /**
     * Returns the pre-built instances from fragments. A page the fragment manager restored after
     * the screen was recreated is kept in the list in place of the new one, so the list always
     * holds the tabs shown.
     */
    private class meAdapter extends FragmentPagerAdapter {
        public meAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a fragment.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the manager already holds, for example one restored
            // after recreation; storing it keeps the list pointing at the fragment actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and request codes of 1000 or below; 1002 from the login flow
        // therefore never reaches the code below.
        if (resultCode != RESULT_OK || requestCode <= 1000)
            return;
        // "imageList" is read without a null check. Requests 1006 and 1004 use only the first
        // entry, while 1005 passes the whole array to the montage screen.
        String[] urls = data.getStringArrayExtra("imageList");
        if (urls.length > 0) {
            String url = urls[0];
            if (requestCode == 1006) {
                Intent intent = new Intent(activity, VideoCropActivity.class);
                intent.putExtra("title", "视频分割");
                intent.putExtra("functionId", 6);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (requestCode == 1005) {
                Intent intent = new Intent(activity, VideoMontageActivity.class);
                intent.putExtra("url", urls);
                intent.putExtra("functionId", 5);
                activity.startActivity(intent);
            } else if (requestCode == 1004) {
                Intent intent = new Intent(activity, VideoLetterActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("functionId", 4);
                activity.startActivity(intent);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MainEvent data) {
        // Type 1 refreshes the user-dependent parts of the main and me tabs. Type 10 switches to
        // the record tab and selects the sub-page given in content. Type 11 does the same but
        // always selects sub-page 1.
        switch (data.type) {
            case 1:
                Timber.e("更新用户信息");
                ((MainFragment) fragments.get(0)).updateData();
                ((MeFragment) fragments.get(2)).initData();
                break;
            case 10:
                Style(1);
                ((RecordFragment) fragments.get(1)).setCurrentItem((Integer) data.content);
                break;
            case 11:
                Style(1);
                ((RecordFragment) fragments.get(1)).setCurrentItem(1);
                break;
        }
    }

    /**
     * MAIN_BROADCAST type 2 comes from the H5 pages (JavaScriptLocalObj.updateUserInfo) and
     * refreshes the user.
     */
    private final BroadcastReceiver mainBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "type" reads as 0 and is ignored.
            if (intent.getIntExtra("type", 0) == 2) {
                MeHttp.get().getUserInfo(activity);
            }
        }
    };

    /**
     * Forwards to the record tab at list position 1.
     */
    public void hideManage() {
        ((RecordFragment) fragments.get(1)).hideManage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations pair with the registrations in onCreate.
        EventBus.getDefault().unregister(activity);
        unregisterReceiver(mainBroadcast);
        // Dismisses the carousel dialog if it is still open while the activity is destroyed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
