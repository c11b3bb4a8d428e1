/*
 * Lets the user review the text lines of one translation record while its source video plays above
 * them. The record arrives in the intent and must be read by init before initView builds the
 * adapter with its id. initRequest then fetches the record's text list and languages into that
 * adapter. Submitting sends only the lines the adapter marks as saved, and refuses while any line
 * is still expanded. A main-thread handler logs the player's position once a second from onResume
 * until onDestroy.
 */
package com.dorrevex.videotranslation.ui.video.translation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextListBean;
import com.dorrevex.videotranslation.http.TranslationHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.function.adapter.VideoTranslationTextAdapter;
import com.dorrevex.videotranslation.ui.video.VideoSubmitSuccessActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoTranslationTextActivity extends BaseActivity {

    /**
     * Read from the intent under the key "VideoTanslationRecordBean". initView, initData,
     * initRequest and submit all dereference it, so every launch must carry that extra.
     */
    VideoTanslationRecordBean videoTanslationRecordBean;

    @BindView(R.id.appbar)
    AppBarLayout     appbar;
    @BindView(R.id.rv_list)
    RecyclerView     rv_list;
    @BindView(R.id.jz_video)
    JzvdStd          jz_video;
    @BindView(R.id.v_line_1)
    View             v_line_1;
    @BindView(R.id.tv_num_2)
    TextView         tv_num_2;
    @BindView(R.id.tv_text_2)
    TextView         tv_text_2;
    @BindView(R.id.tv_submit)
    TextView         tv_submit;
    VideoTranslationTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_translation_text);
        initial();
        initRequest();
    }

    @Override
    public void init() {
        videoTanslationRecordBean = (VideoTanslationRecordBean)
                getIntent().getSerializableExtra("VideoTanslationRecordBean");
    }

    @Override
    public void initView() {
        setTitle("确认文本");
        v_line_1.setBackgroundColor(getResources().getColor(R.color.text_blue_color));
        tv_num_2.setBackgroundResource(R.drawable.bg_circle_blue);
        tv_text_2.setTextColor(getResources().getColor(R.color.text_blue_color));
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Starts empty; rows arrive later from initRequest. The record id, activity and appbar are
        // handed to the adapter at construction.
        adapter = new VideoTranslationTextAdapter(new ArrayList<>(), videoTanslationRecordBean.getId(), activity, appbar);
        rv_list.setAdapter(adapter);
        View view = new View(activity);
        // The footer is as tall as the screen minus the status bar and 430dp. With heightPixels
        // 2340, a status bar of 80 and 430dp worth 1290 px, it is 970 px high. The -1 width makes
        // it match the parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, heightPixels
                - ImmersionBar.getStatusBarHeight(activity)
                - DensityUtil.dip2px(activity, 430.0F)));
        adapter.setFooterView(view);
    }

    @Override
    public void initData() {
        // Hides the fullscreen control and sets the player to the record's source URL, with the
        // poster loaded from the same URL.
        jz_video.fullscreenButton.setVisibility(View.INVISIBLE);
        jz_video.setUp(videoTanslationRecordBean.getSourceUrl(), "", 0);
        jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(videoTanslationRecordBean.getSourceUrl()).into(jz_video.posterImageView);
    }

    @Override
    public void initListener() {
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has stopped, logging the first visible row's position
                // and reading that row's data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取 LinearLayoutManager
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // 获取第一个可见的 item 的位置
                        int     firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // 获取第一个可见的 item
                        Timber.e("第一个可见的 item 位置: " + firstVisibleItemPosition);
                        VideoTranslationTextBean translationTextBean = adapter.getData().get(firstVisibleItemPosition);
                    }
                }
            }
        });
        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Collects the saved rows, and separately notes whether any row is expanded; once
                // a row sets isExpand to true, later rows cannot reset it.
                List<VideoTranslationTextBean> textBeans = new ArrayList<>();
                boolean                        isExpand  = false;
                for (VideoTranslationTextBean bean : adapter.getData()) {
                    if (bean.getExpand()) {
                        isExpand = bean.getExpand();
                    }
                    if (bean.getSave()) {
                        textBeans.add(bean);
                    }
                }
                // For example, rows [saved, expanded, saved] block the submit with a toast. Rows
                // [saved, unsaved and collapsed] send one row, and an empty list sends an empty
                // array.
                if (isExpand) {
                    UIUtils.toastByText("有文本没有保存，请保存完之后再提交");
                } else {
                    // Logs the exact JSON of the rows about to be sent.
                    Timber.e(StringUtils.buildGson().toJson(textBeans));
                    addHttp(TranslationHttp.get().videoTranslationTextSave(videoTanslationRecordBean.getId(), textBeans,
                            activity, new HttpCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Only on success does the screen move on to
                                    // VideoSubmitSuccessActivity and close; a failure leaves the
                                    // user here with the rows as they were.
                                    Intent intent = new Intent(activity, VideoSubmitSuccessActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailure(String code) {

                                }
                            }));
                }
            }
        });
    }

    @Override
    public void initRequest() {
        super.initRequest();
        // The callback writes into adapter, so this must run after initView has created it;
        // onCreate calls it after initial().
        addHttp(TranslationHttp.get().videoTranslationText(videoTanslationRecordBean.getId(),
                new HttpCallBack<VideoTranslationTextListBean>() {
                    @Override
                    public void onSuccess(VideoTranslationTextListBean bean) {
                        adapter.setSourceLanguage(bean.getSourceLanguage());
                        adapter.setTargetLanguage(bean.getTargetLanguage());
                        adapter.setList(bean.getTextList());
                    }

                    @Override
                    public void onFailure(String code) {

                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground. The position logger keeps
        // running until onResume replaces it or onDestroy stops it.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRepeatingTask(); // 开始定时任务
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard, then removes the pending position logger so it no longer posts
        // after the screen is gone.
        StringUtils.hideSystemKeyBoard(activity);
        stopRepeatingTask(); // 停止定时任务
    }

    /**
     * Bound to the main looper, so the logging runnable runs on the UI thread, the same thread as
     * the other player calls.
     */
    private Handler  handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the current task so stopRepeatingTask removes that one; it stays null until the first
     * onResume.
     */
    private Runnable runnable;

    public void startRepeatingTask() {
        // 避免多次 onResume 后留下旧的定时任务
        stopRepeatingTask();
        runnable = new Runnable() {
            @Override
            public void run() {
                Timber.e("Current Position: " + jz_video.getCurrentPositionWhenPlaying() + " ms");
                // Re-posts itself on each run, so the single post below gives one log line right
                // away and then one roughly every 1000 ms until removed.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(runnable);
    }

    public void stopRepeatingTask() {
        // Removes only the pending posts of the current runnable.
        handler.removeCallbacks(runnable);
    }


}
