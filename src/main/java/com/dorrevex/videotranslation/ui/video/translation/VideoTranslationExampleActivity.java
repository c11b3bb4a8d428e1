/*
 * Shows a sample video with a tab pair that switches the player between two fixed sample URLs, and
 * a checkbox whose state is saved before moving on. videoType records which tab is active and is
 * shared by both tab handlers, which only act when the tapped tab is not already selected. The
 * submit button stores the checkbox as a 1 or 0 preference, starts VideoTranslationActivity with
 * the same functionId and closes this screen. Leaving the screen stops playback.
 */
package com.dorrevex.videotranslation.ui.video.translation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callavio.imagepreview.ui.entity.ExampleBean;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class VideoTranslationExampleActivity extends BaseActivity {
    /**
     * Read from the launching intent in init, defaulting to 0 when the extra is absent, and passed
     * on unchanged to the next screen on submit.
     */
    int    functionId = 0;
    String videoUrl   = "http://videos.example/example/63b239db915b717c6c1c3e64157c8ebb.mp4";

    String videoUrl2 = "http://videos.example/example/212f91a13365f31660fb56b7862f80c7.mp4";

    /**
     * Both tab handlers read and flip this; it starts at 0 to match the first URL that initData
     * loads.
     */
    int videoType = 0;//0 本地 1 网络
    //视频
    @BindView(R.id.jz_video)
    JzvdStd jz_video;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    //转译
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    ExampleBean exampleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_translation_example);
        initial();
    }

    @BindView(R.id.tv_tab_local)
    TextView tv_tab_local;
    @BindView(R.id.tv_tab_net)
    TextView tv_tab_net;


    @Override
    public void init() {
        functionId = getIntent().getIntExtra("functionId", 0);
    }

    @Override
    public void initView() {
        setTitle("视频转译");
    }


    @Override
    public void initData() {
        // Loads the first URL to agree with videoType 0; the poster is drawn by Glide from the
        // same URL and scaled to fit, so the whole frame stays visible.
        jz_video.setUp(videoUrl, "");
        jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(videoUrl).apply(new RequestOptions().fitCenter()).into(jz_video.posterImageView);
    }

    @Override
    public void initListener() {
        tv_tab_local.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only acts when switching from the other tab, so a tap on the already active
                // local tab changes nothing. For example, with videoType 1 this sets it to 0,
                // swaps the two tabs' colours and reloads the player with videoUrl.
                if (videoType == 1) {
                    videoType = 0;
                    tv_tab_local.setBackgroundResource(R.drawable.bg_tab_blue);
                    tv_tab_local.setTextColor(getResources().getColor(R.color.text_white_color));
                    tv_tab_net.setBackgroundResource(R.drawable.bg_tab_gary);
                    tv_tab_net.setTextColor(getResources().getColor(R.color.text_black_color));
                    jz_video.setUp(videoUrl, "");
                    jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(activity).load(videoUrl).apply(new RequestOptions().fitCenter()).into(jz_video.posterImageView);
                }
            }
        });
        tv_tab_net.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Mirror of the local handler: from videoType 0 it moves to 1, swaps the colours
                // and loads videoUrl2, while repeat taps on this tab are ignored.
                if (videoType == 0) {
                    videoType = 1;
                    tv_tab_local.setBackgroundResource(R.drawable.bg_tab_gary);
                    tv_tab_local.setTextColor(getResources().getColor(R.color.text_black_color));
                    tv_tab_net.setBackgroundResource(R.drawable.bg_tab_blue);
                    tv_tab_net.setTextColor(getResources().getColor(R.color.text_white_color));
                    jz_video.setUp(videoUrl2, "");
                    jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(activity).load(videoUrl2).apply(new RequestOptions().fitCenter()).into(jz_video.posterImageView);
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The checkbox is read at click time rather than tracked by the listener above. It
                // is saved under this class name as the key: checked gives 1, unchecked 0.
                ValueUtils.setPrefsInt("VideoTranslationExampleActivity", checkBox.isChecked() ? 1 : 0);
                Intent intent = new Intent(activity, VideoTranslationActivity.class);
                intent.putExtra("functionId", functionId);
                activity.startActivity(intent);
                // Finishing removes this screen, so going back from the next screen does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JzvdStd player when the screen leaves the foreground, so the
        // sample does not keep playing behind other screens.
        JzvdStd.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // Back is routed through leftClick, so the back key and leftClick end the same way, by
        // finishing.
        leftClick();
    }

    @Override
    public void leftClick() {
        finish();
    }
}
