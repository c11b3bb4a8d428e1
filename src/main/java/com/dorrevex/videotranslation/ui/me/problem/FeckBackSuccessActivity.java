/*
 * Confirmation screen shown after feedback is sent, with a five-second countdown that closes it. A
 * handler ticks once a second, decrementing miao, updating the label and finishing at zero; the
 * confirm button finishes at once.
 */
package com.dorrevex.videotranslation.ui.me.problem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class FeckBackSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_miao)
    TextView tv_miao;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feck_back_success);
        initToolBar();

    }

    private void initToolBar() {
        setTitle("反馈问题");

        // The first tick arrives one second after setup.
        handler.sendEmptyMessageDelayed(1, 1000);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    int miao = 5;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting from 5, the ticks show 4, 3, 2, 1 and then 0 after five seconds, when
            // finish runs.
            miao = miao - 1;
            tv_miao.setText(miao + "秒后自动跳转");
            if (miao <= 0) {
                finish();
            }
            sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the self-reposting tick once the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
