/*
 * Success screen that sets its layout before calling initial(), and whose initListener gives the
 * single cancel button a click that finishes the activity, uncovering the screen that started it.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.BaseActivity;

/**
 * Shown after a free-membership reward has been claimed. Its only action closes it.
 */
public class ReceiveSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to exist before initial(), because tv_cancel is bound from
        // R.id.tv_cancel in this layout.
        setContentView(R.layout.activity_receive_success);
        initial();
    }

    @Override
    public void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
