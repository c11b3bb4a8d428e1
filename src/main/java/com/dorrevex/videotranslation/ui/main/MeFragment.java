/*
 * Builds the user profile tab inside MainActivity. It shows the signed-in user's name, login
 * method and membership state, a settings menu, an ad slot, an optional grid of featured items and
 * an optional draggable floating ad. onCreateView runs a fixed chain: read the cached promotion
 * flag, build the menu, fill in user data, wire clicks, then start two network requests. The menu
 * flags must therefore be set before initView builds the list. While the tab is visible or
 * resumed, it refreshes the feedback count, and a Handler reports exposure of the loaded item ids
 * every three seconds until the tab is hidden or paused.
 */
package com.dorrevex.videotranslation.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.EasyADController;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.ScreenData;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.SubPage;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.view.RoundAngleRelativeLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.ParadiseBean;
import com.dorrevex.videotranslation.db.bean.ParadiseDetailsBean;
import com.dorrevex.videotranslation.db.bean.PopularizeBean;
import com.dorrevex.videotranslation.db.bean.SelectPorstBean;
import com.dorrevex.videotranslation.db.bean.SettingBean;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.http.MeHttp;
import com.dorrevex.videotranslation.ui.BaseFragment;
import com.dorrevex.videotranslation.ui.main.adapter.SettingAdapter;
import com.dorrevex.videotranslation.ui.me.adapter.ParadiseAdapter;
import com.dorrevex.videotranslation.ui.me.problem.http.FeedbackHttp;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * @Description 我的
 */
public class MeFragment extends BaseFragment{

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.ll_head_top)
    LinearLayout ll_head_top;
    @BindView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone_rigth)
    TextView tv_phone_rigth;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_userid)
    TextView tv_userid;
    @BindView(R.id.ll_vip_false)
    LinearLayout ll_vip_false;
    @BindView(R.id.ll_vip_true)
    LinearLayout ll_vip_true;
    @BindView(R.id.iv_vip)
    TextView iv_vip;
    @BindView(R.id.tv_toVip)
    TextView tv_toVip;
    @BindView(R.id.tv_vip_end_time)
    TextView tv_vip_end_time;
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.rarl_round2)
    RoundAngleRelativeLayout rarl_round2;
    @BindView(R.id.cb_pic)
    ConvenientBanner cb_pic;
    @BindView(R.id.banner_layout)
    RelativeLayout banner_layout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    ParadiseAdapter adapter;
    /**
     * Initial backing list handed to ParadiseAdapter; the list request later replaces the
     * adapter's content through setList.
     */
    List<ParadiseDetailsBean> list = new ArrayList<>();
    /**
     * Comma-joined ids of the featured items from the last successful list request; it stays null
     * until then, and the exposure loop in handler only runs while this is non-empty.
     */
    public String ids = null;

    @BindView(R.id.ll_paradise)
    LinearLayout ll_paradise;

    @BindView(R.id.tv_cishu)
    TextView tv_cishu;

    @BindView(R.id.rv_list_setting)
    RecyclerView rv_list_setting;
    SettingAdapter settingAdapter;

    @BindView(R.id.tv_vip_name)
    TextView tv_vip_name;
    @BindView(R.id.tv_syly)
    TextView tv_syly;

    List<SettingBean> settingList = new ArrayList<>();

    /**
     * Flags that decide which optional menu entries getData adds; they are read only when getData
     * runs, so a change shows only after getData is called again.
     */
    boolean isShowPromotion = false;
    boolean isShowFreeVip = false;
    /**
     * Set by updateMainMore from the cached promotion response; the other two flags keep their
     * false default in this class.
     */
    boolean isShowMyEntry = false;

    MainActivity activity;

    //悬浮按钮
    @BindView(R.id.rl_floating)
    RelativeLayout rl_floating;
    @BindView(R.id.iv_floating)
    ImageView iv_floating;
    @BindView(R.id.tv_floating_title)
    TextView tv_floating_title;
    @BindView(R.id.iv_floating_close)
    ImageView iv_floating_close;
    /**
     * Feedback count kept as text; it starts at "0" and is copied into the feedback menu entry
     * each time getData rebuilds the list.
     */
    String num="0";//反馈的数量

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to MainActivity; attaching it to any other host throws
        // ClassCastException here.
        activity=(MainActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // Sizes the spacer view to the system status bar height so the header starts below it; it
        // must follow bind because the field is only assigned there.
        statusBarView.getLayoutParams().height= ImmersionBar.getStatusBarHeight(this);
        // Must run before initView, because initView calls getData, which reads isShowMyEntry to
        // decide whether the "more apps" entry appears.
        updateMainMore();
        init();
        initView();
        initData();
        initListener();
        //网络请求
        initRequest();
        // The network requests complete asynchronously, so their callbacks may update views after
        // this view has already been returned.
        return view;
    }

    public void init() {

    }

    public void initView() {
        // The featured section starts hidden and is only shown when the list request reports
        // isShow equal to 1.
        ll_head_top.setBackground(null);
        ll_paradise.setVisibility(View.GONE);

        rv_list_setting.setLayoutManager(new LinearLayoutManager(getActivity()));
        settingAdapter=new SettingAdapter(settingList,activity);
        rv_list_setting.setAdapter(settingAdapter);
        // Nested scrolling is off for both lists, so neither scrolls on its own inside the page.
        rv_list_setting.setNestedScrollingEnabled(false);//禁止滑动
        rv_list.setNestedScrollingEnabled(false);//禁止滑动

        // Needs settingAdapter, which is created above, because getData pushes its list straight
        // into it.
        getData();
    }

    /**
     * 获取数据
     */
    @Override
    public void initData() {
        // With no signed-in user, nothing here changes and the views keep whatever they showed
        // before.
        UserEntity userEntity= PhoneApplication.getInstance().getUserEntity();
        if (userEntity!=null){
            // A null image field means the views are not bound, so the method stops before
            // touching any of them.
            if(iv_head_pic==null){
                return;
            }
            if (StringUtils.isNotEmpty(userEntity.getIcon())){
                GlideApp.loadCircleImage(userEntity.getIcon(),iv_head_pic);
            }else {
                iv_head_pic.setImageResource(R.drawable.ic_me_head_pic);
            }
            tv_name.setText(userEntity.getName());
            tv_userid.setText("ID:"+userEntity.getUserId());
            // Any stored value other than 1 or 2, including the default 0, falls through to the
            // phone-number label.
            int loginType= ValueUtils.getPrefsInt("loginType",0);//上次登录的类别0：手机号，1：微信；2：qq
            if (loginType==1){
                tv_phone_rigth.setText("(微信登陆)");
            }else if (loginType==2){
                tv_phone_rigth.setText("(QQ登陆)");
            }else {
                tv_phone_rigth.setText("(手机号登陆)");
            }
            if (userEntity.getUserType()==2||userEntity.getUserType()==3){//会员用户，3为永久会员
                ll_vip_false.setVisibility(View.GONE);
                ll_vip_true.setVisibility(View.VISIBLE);
                tv_vip_name.setText(userEntity.getMemberName());
                tv_toVip.setText("已开通");
                tv_vip.setText("续费");
                tv_vip.setVisibility(View.VISIBLE);
                // Members cannot tap the open button again; the non-member branch re-enables it,
                // and renewal goes through tv_vip instead.
                tv_toVip.setEnabled(false);
                if (userEntity.getUserType()==3){
                    tv_vip_end_time.setText("到期时间：永久");
                }else {
                    tv_vip_end_time.setText("到期时间："+userEntity.getExpirationDate());
                }
                tv_toVip.setBackgroundResource(R.drawable.btn_open_vip2);
                tv_toVip.setTextColor(Color.parseColor("#FFF0E8"));
                rl_vip.setBackgroundResource(R.drawable.ic_me_vip_bg2);

                tv_cishu.setVisibility(View.VISIBLE);
                // setText resets the label first, so repeated calls do not stack old point values
                // before the colored number is appended.
                tv_cishu.setText("积分：");
                tv_cishu.append(ClickableSpanUtils.getSpannableStringByColor("#222222",""+userEntity.getRestPower()));
            }else {
                // Each branch sets every view the other branch touches, so switching between
                // member and non-member leaves no stale text, colors or backgrounds.
                tv_cishu.setVisibility(View.GONE);
                ll_vip_false.setVisibility(View.VISIBLE);
                ll_vip_true.setVisibility(View.GONE);
                tv_vip.setVisibility(View.GONE);
                tv_toVip.setText("去开通");
                tv_vip.setText("开通");
                tv_toVip.setEnabled(true);
                tv_toVip.setBackgroundResource(R.drawable.btn_open_vip);
                tv_toVip.setTextColor(Color.parseColor("#191610"));
                tv_vip_end_time.setText("");
                rl_vip.setBackgroundResource(R.drawable.ic_me_vip_bg);
            }
        }
    }

    /**
     * Rebuilds the whole menu on each call. Optional entries come first in a fixed order, followed
     * by four entries that are always present. For example, with only isShowMyEntry true, the ids
     * come out as 4, 3, 7, 6, 8.
     */
    public void getData(){
        List<SettingBean> list2=new ArrayList<>();
        // This entry object is created even when the promotion flag is false; it is only added to
        // the list inside the check.
        SettingBean bean1=new SettingBean();
        if(isShowPromotion){
            bean1.id=1;
            bean1.name="推广赚钱";
            bean1.img=R.drawable.ic_me_promotion;
            list2.add(bean1);
        }
        if(isShowFreeVip){
            SettingBean bean2=new SettingBean();
            bean2.id=2;
            bean2.name="免费会员";
            bean2.img=R.drawable.ic_me_free_vip;
            list2.add(bean2);
        }
        if (isShowMyEntry){
            SettingBean bean=new SettingBean();
            bean.id=4;
            bean.name="更多应用";
            bean.img=R.drawable.ic_me_tuiguang;
            list2.add(bean);
        }
        SettingBean bean3=new SettingBean();
        bean3.id=3;
        bean3.name="软件分享";
        bean3.img = R.drawable.ic_me_share;
        list2.add(bean3);
        SettingBean bean4=new SettingBean();
        bean4.id=7;
        bean4.name="问题反馈";
        bean4.img=R.drawable.ic_me_feckback;
        // The count is captured when the list is built, so a later change to num needs another
        // getData call to show.
        bean4.num=num;
        list2.add(bean4);
        SettingBean bean5=new SettingBean();
        bean5.id=6;
        bean5.name="系统设置";
        bean5.img=R.drawable.ic_me_seting;
        list2.add(bean5);
        SettingBean bean6=new SettingBean();
        bean6.id=8;
        bean6.name="关于我们";
        bean6.img=R.drawable.ic_me_about;
        list2.add(bean6);
        // The adapter receives a new list instance each time, and the full refresh redraws every
        // row.
        settingAdapter.setList(list2);
        settingAdapter.notifyDataSetChanged();
    }


    public void updateMainMore(){
        // Reads a cached JSON response from preferences; if the key is empty, the flag keeps its
        // current value.
        String selectPopularize= ValueUtils.getPrefsString("selectPopularize");
        if (StringUtils.isNotEmpty(selectPopularize)){
            // The text is parsed as an HttpResult wrapping PopularizeBean; a null payload or any
            // isShowMyEntry value other than 1 turns the entry off.
            HttpResult<PopularizeBean> popularizeHttpResult=StringUtils.fromJsonToJava(selectPopularize,new TypeToken<HttpResult<PopularizeBean>>(){}.getType());
            PopularizeBean data=popularizeHttpResult.getData();
            if (data!=null && data.isShowMyEntry==1){
                isShowMyEntry=true;
            }else {
                isShowMyEntry=false;
            }
        }
    }

    public void initListener() {
        // The membership card and the tv_vip button both open UpVipActivity with the same plain
        // intent.
        rl_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, UpVipActivity.class);
                startActivity(intent);
            }
        });

        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, UpVipActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initRequest() {
        // Starts the ad-slot request first; the two requests run independently and may complete in
        // either order.
        initPorst();

        //获取乐园列表
        MeHttp.get().selectParadiseList(new HttpCallBack<ParadiseBean>() {
            @Override
            public void onSuccess(ParadiseBean data) {
                // Any isShow value other than 1 leaves the section hidden, as initView set it.
                if (data.isShow==1){
                    tv_syly.setText(data.name);
                    // Joins item ids with commas; for example, ids 3, 7 and 9 give "3,7,9". An
                    // empty contentList gives "", so the exposure loop then sends nothing.
                    StringBuffer idsBuffer=new StringBuffer();
                    for (ParadiseDetailsBean detailsBean:data.contentList){
                        if (idsBuffer.length()>0){
                            idsBuffer.append(",");
                        }
                        idsBuffer.append(detailsBean.id);
                    }
                    ids=idsBuffer.toString();

                    // numberOfRows becomes the span count of a vertical grid, i.e. items per row;
                    // a value of 4 lays the items out four across.
                    rv_list.setLayoutManager(new GridLayoutManager(getActivity(), data.numberOfRows, RecyclerView.VERTICAL,false));
                    adapter=new ParadiseAdapter(list,activity);
                    rv_list.setAdapter(adapter);

                    ll_paradise.setVisibility(View.VISIBLE);
                    // The adapter is built on the list field but then handed contentList, so the
                    // displayed items are the server's list.
                    adapter.setList(data.contentList);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored; the section stays hidden and ids keeps its previous value.
            @Override
            public void onFailure(String msg) {

            }
        });
    }




    public void initPorst(){
        // Requests the ad setup for slot 5. adType 2 loads a banner through EasyADController, and
        // adType 1 shows the custom carousel only when its list is non-empty. Any other value
        // leaves both containers as they are.
        CommonHttp.get().selectPorst(5, new HttpCallBack<SelectPorstBean>() {
            @Override
            public void onSuccess(SelectPorstBean data) {
                if (data.adType==2){
                    initSplash();
                }else if (data.adType==1) {//1：自定义广告
                    if (data.porstList.size()>0){
                        rarl_round2.setVisibility(View.VISIBLE);
                        banner_layout.setVisibility(View.GONE);
                        new ScreenData().initBannerView(cb_pic,data.porstList,activity);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }
    /**
     * 加载横幅广告
     */
    public void initSplash() {
        // The two ad containers are toggled in opposite directions so only one kind of ad is
        // visible at a time.
        banner_layout.setVisibility(View.VISIBLE);
        rarl_round2.setVisibility(View.GONE);
        new EasyADController(activity).loadBanner("banner_config.json", banner_layout);
    }


    public void feedbackRecordSize(){
        // Updates num only when the server returns a non-empty value. settingAdapter can still be
        // null here because setUserVisibleHint may fire before onCreateView; in that case num is
        // kept and picked up when initView calls getData.
        FeedbackHttp.get().feedbackRecordSize(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (StringUtils.isNotEmpty(data)){
                    num=data;
                    if (settingAdapter!=null){
                        getData();
                    }
                }
            }
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 更新悬浮窗广告位
     * @param appModuleBean
     */
    public void updateFloating(AdvertBean appModuleBean){
        // Each call shows the floating container again and replaces all three listeners, so the
        // latest ad decides where a tap leads.
        rl_floating.setVisibility(View.VISIBLE);
        Glide.with(activity).load(appModuleBean.url).circleCrop().into(iv_floating);
        tv_floating_title.setText(appModuleBean.appModuleName);

        iv_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubPage.jumpAppPage(activity,appModuleBean);
            }
        });
        iv_floating_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_floating.setVisibility(View.GONE);
            }
        });

        // Drag handling works in three steps. ACTION_DOWN records the touch point within the image
        // and resets the totals. ACTION_MOVE shifts the whole container by the change since the
        // last recorded point. ACTION_UP counts the gesture as a tap only if the total movement
        // stays under 5 dp on both axes. Returning true consumes every event, so the click
        // listener only fires through the performClick call.
        iv_floating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float x2;
                float y2;
                x2 = event.getX();
                y2 = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX2=x2;
                        lastY2=y2;
                        absOffsetX=0;
                        absOffsetY=0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offsetX = x2 - lastX2;
                        float offsetY = y2 - lastY2;

                        // The int cast truncates at each step: 0 plus a move of 0.6 stays 0.
                        // Sub-pixel moves therefore shift the container without adding to the
                        // tap-or-drag totals.
                        absOffsetX = (int) (absOffsetX+offsetX);
                        absOffsetY = (int) (absOffsetY+offsetY);

                        rl_floating.setTranslationX(rl_floating.getTranslationX()+offsetX);
                        rl_floating.setTranslationY(rl_floating.getTranslationY() + offsetY);
                        break;

                    case MotionEvent.ACTION_UP:
                        int offsetSlop=  DensityUtil.dip2px(activity,5);
                        Timber.e("ACTION_UP"+absOffsetX+"   "+absOffsetY+"   "+offsetSlop);

                        // For example, with a slop of 10 px, totals of 3 and -2 count as a tap,
                        // while a total of 12 on either axis counts only as a drag.
                        if (Math.abs(absOffsetX)<offsetSlop&&Math.abs(absOffsetY)<offsetSlop){
                            view.performClick();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.e(isVisibleToUser+"");
        // When the tab becomes visible, it refreshes the feedback count and schedules the first
        // exposure report three seconds later. When the tab is hidden, it drops every pending
        // message, which ends the loop.
        if(isVisibleToUser) {
            feedbackRecordSize();
            handler.sendEmptyMessageDelayed(1,3000);
        }else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser is not declared in this class and so comes from the base fragment;
        // resuming a visible tab restarts the same count refresh and exposure loop.
        if(isVisibleToUser) {
            feedbackRecordSize();
            handler.sendEmptyMessageDelayed(1,3000);
        }
        Timber.e("onResume111");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing all messages while paused stops exposure reports until the tab is resumed or
        // shown again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The Handler is bound to the looper of the thread that creates the fragment, and message
     * codes are ignored. Each run reports the current ids and schedules the next run three seconds
     * later. The loop stops once ids is empty and only restarts when a visibility or resume
     * callback posts again.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (StringUtils.isNotEmpty(ids)){
                MeHttp.get().addParadiseExposure(ids);
                sendEmptyMessageDelayed(1,3000);
            }
        }
    };
    /**
     * Touch state for the floating-ad gesture, shared between the events of one drag and reset on
     * each ACTION_DOWN.
     */
    public float lastX2 = 0;
    public float lastY2 = 0;
    public int absOffsetX = 0,absOffsetY=0;
}
