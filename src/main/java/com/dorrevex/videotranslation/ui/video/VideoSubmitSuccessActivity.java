/*
 * Confirms a submission with a ten-second countdown, then closes the page and posts a MainEvent
 * over EventBus carrying type (10 when the extra is absent) and 0. Tapping tv_submit does the same
 * at once. onDestroy cancels the timer, so a page closed by the button normally does not reach
 * onFinish and post a second time.
 */
package com.dorrevex.videotranslation.ui.video;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.eventbus.MainEvent;
import com.dorrevex.videotranslation.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频--提交成功
 */
public class VideoSubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    int type = 10;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_submit_success);
        initial();
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("type", 10);
    }

    @Override
    public void initView() {
        setTitle("提交成功");
    }

    @Override
    public void initData() {
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9,400 ms left shows 9.
                long sec = millisUntilFinished / 1000;
                tv_countdown.setText(String.valueOf(sec));
            }

            @Override
            public void onFinish() {
                // finish() only schedules the close, so the event is still posted from this
                // callback.
                finish();
                EventBus.getDefault().post(new MainEvent<>(type, 0));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void initListener() {
        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
                EventBus.getDefault().post(new MainEvent<>(type, 0));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running against a page that has already been
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
