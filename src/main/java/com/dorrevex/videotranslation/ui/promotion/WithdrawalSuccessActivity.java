/*
 * Confirmation screen with one action: onCreate sets the layout and then calls initial(), and the
 * cancel button's click finishes the activity, returning to whatever screen lies beneath.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.BaseActivity;

/**
 * Shown after a withdrawal request has been accepted. Its only action closes it.
 */
public class WithdrawalSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initial() so the view behind R.id.tv_cancel exists when tv_cancel is bound
        // and given its listener.
        setContentView(R.layout.activity_withdrawal_success);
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
