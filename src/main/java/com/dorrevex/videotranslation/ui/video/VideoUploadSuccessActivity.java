/*
 * Shows a success screen that counts down ten seconds and then closes, or closes early when the
 * submit view is tapped; either way it posts a MainEvent carrying the type read from the launching
 * intent. The timer is built in initData and cancelled in onDestroy.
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

public class VideoUploadSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private CountDownTimer countDownTimer;

    /**
     * Passed back in every MainEvent; stays 10 when the intent has no "type" extra.
     */
    int type=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload_success);
        initial();
    }

    @Override
    public void init() {
        type=getIntent().getIntExtra("type",10);
    }

    @Override
    public void initView() {
        setTitle("上传成功");
    }

    @Override
    public void initData() {
        // Close automatically after ten seconds
        countDownTimer=new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 9500 ms left shows as 9.
                long a=l/1000;
                tv_countdown.setText(a+"");
            }
            @Override
            public void onFinish() {
                finish();
                EventBus.getDefault().post(new MainEvent<Void>(type, 0));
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
                EventBus.getDefault().post(new MainEvent<Void>(type, 0));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling finish and posting a second event after the
        // submit tap has already closed the screen.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
