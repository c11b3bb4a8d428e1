/*
 * Shared base for the app's screens. `setContentView` wires up an optional common title bar,
 * records the screen metrics, shows the loading layout and registers the activity with
 * PhoneApplication. Subclasses call `setContentView` and then `initial()`. Title-bar clicks and
 * the back key both end in `leftClick`. RxJava disposables and threads registered through
 * `addHttp` and `addThread` are disposed or interrupted in `onDestroy`. `onResume` reapplies the
 * status bar style and reports to Umeng analytics.
 */
package com.dorrevex.videotranslation.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String CLASS_LABEL = "BaseActivity";
    /**
     * Header fields stay null when the inflated layout has no view with that id. `setTitle` and
     * the `request*` methods use them without a check, so they need a layout that contains those
     * views.
     */
    protected TextView top_leftText, top_rightText, top_content;
    public BaseActivity activity;
    protected ImageView top_leftButton, top_rightButton;
    protected LinearLayout top_leftLy;
    protected RelativeLayout top_rightLy;
    protected View statusBarView;
    /**
     * Holds requests registered with `addHttp`; `clearHttpList` disposes each of them, and
     * `onDestroy` calls it.
     */
    protected List<Disposable> udpList = new ArrayList<>();
    public boolean isStatusBar = true;
    public int current = 1;//当前页
    public int rowCount = 20;//每页行数
    public float density;//屏幕分辨率大小
    public int widthPixels;// 屏幕宽度（像素）
    public int heightPixels; // 屏幕高度（像素）
    protected LinearLayout ll_head_top; //顶部布局

    protected LinearLayout ll_load;//加载状态布局
    /**
     * `setStatusBar` reads this on every `onResume`, so a change takes effect at the next resume
     * or at an explicit `setStatusBar` call.
     */
    public boolean statusBarDarkFont = true;//状态栏字体
    protected RelativeLayout rl_top;
    protected TextView top_rightText_tip;

    @Override
    public void setContentView(final int layoutResID) {
        // The layout must be inflated before `ButterKnife.bind` and the `findViewById` lookups
        // below, so the super call comes first.
        super.setContentView(layoutResID);
        activity = this;
        ButterKnife.bind(this);
        statusBarView = (View) findViewById(R.id.statusBarView);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        top_leftLy = (LinearLayout) findViewById(R.id.top_leftLy);
        top_rightLy = (RelativeLayout) findViewById(R.id.top_rightLy);
        top_leftButton = (ImageView) findViewById(R.id.top_leftButton);
        top_leftText = (TextView) findViewById(R.id.top_leftText);
        top_rightButton = (ImageView) findViewById(R.id.top_rightButton);
        top_rightText = (TextView) findViewById(R.id.top_rightText);
        top_content = (TextView) findViewById(R.id.top_content);
        ll_head_top = (LinearLayout) findViewById(R.id.ll_head_top);
        top_rightText_tip = (TextView) findViewById(R.id.top_rightText_tip);
        ll_load = (LinearLayout) findViewById(R.id.ll_load);
        // Listeners are attached only when the header exists, so layouts without a title bar still
        // work.
        if (top_leftLy != null) {
            top_leftLy.setOnClickListener(this);
        }
        if (top_rightLy != null) {
            top_rightLy.setOnClickListener(this);
        }
        //获取屏幕分辨率大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (getWindowManager().getDefaultDisplay()).getMetrics(displayMetrics);
        density = displayMetrics.density;
        widthPixels = displayMetrics.widthPixels;// 屏幕宽度（像素）
        heightPixels = displayMetrics.heightPixels; // 屏幕高度（像素）
        // The loading layout starts visible, and `requestSuccess` hides it once data arrives.
        if (ll_load != null) {
            ll_load.setVisibility(View.VISIBLE);
        }
        PhoneApplication.getInstance().addActivity(activity);
    }


    /**
     * Holds threads registered with `addThread`. `clearThreadList` interrupts each one, which only
     * stops a thread that checks its interrupt status or is blocked.
     */
    List<Thread> threadList = new ArrayList<>();


    /**
     * 自动初始化
     */
    public void initial() {
        // Runs in a fixed order: setup, then views, then data, with listeners last. Nothing calls
        // this automatically; subclasses call it after `setContentView`.
        init();
        initView();
        initData();
        initListener();
    }

    public void init() {
    }

    //初始化视图
    public void initView() {

    }

    //初始化数据
    public void initData() {

    }

    //初始化监听器
    public void initListener() {

    }

    //初始化网络请求
    public void initRequest() {
    }

    protected void setStatusBar() {
        if (isStatusBar) {
            StatusBarUtils.setStatus(activity, statusBarDarkFont, statusBarView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_leftLy: {
                leftClick();
            }
            break;
            case R.id.top_rightLy: {
                rightClick();
            }
            break;
        }
    }

    protected void rightClick() {
    }

    /**
     * `onBackPressed` also runs this, so overriding it changes both the header back button and the
     * system back key.
     */
    public void leftClick() {
        finish();
    }

    public void setTitle(String title) {
        top_content.setText(title);
    }

    public void setTitle(int title) {
        top_content.setText(title);
    }

    public void addHttp(Disposable disposable) {
        udpList.add(disposable);
    }

    public void clearHttpList() {
        // Disposes every request, then empties the list so a later call does not dispose the same
        // ones again.
        for (Disposable disposable : udpList) {
            disposable.dispose();
        }
        udpList.clear();
    }

    public void addThread(Thread disposable) {
        threadList.add(disposable);
    }

    public void clearThreadList() {
        for (Thread disposable : threadList) {
            disposable.interrupt();
        }
        threadList.clear();
    }

    public void requestSuccess() {
        ll_load.setVisibility(View.GONE);
    }

    public void requestLoading() {
        // Replaces whatever the container held with a fresh loading view. It does not change
        // visibility.
        ll_load.removeAllViews();
        ll_load.addView(RecyclerUtils.getLoading_view(activity));
    }

    public void requestFail(String msg) {
        ll_load.removeAllViews();
        ll_load.addView(RecyclerUtils.getFailload_view(msg, activity, new RecyclerUtils.RecyclerCallbackInterFace() {
            @Override
            public void retry() {
                // Retry reruns `initRequest`, which subclasses override to issue their requests.
                initRequest();
            }
        }));
        ll_load.setVisibility(View.VISIBLE);
    }

    /**
     * 日志输出
     */
    public void Log(String message) {
        Log.e(this.getClass().getSimpleName().toString(), message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log("onResume");
        setStatusBar();
        // Marks this activity as the application's current one each time it comes to the
        // foreground.
        PhoneApplication.getInstance().activity = activity;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Log("onPause");

        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onStop() {

        super.onStop();
    }


    @Override
    protected void onDestroy() {
        Log("onDestroy");

        // Pending requests and threads are stopped before teardown, so disposed requests stop
        // delivering results to this screen.
        clearHttpList();
        clearThreadList();
        System.runFinalization();
        super.onDestroy();
    }

    // 返回键与左上角返回按钮行为一致
    @Override
    public void onBackPressed() {
        leftClick();
    }
}
