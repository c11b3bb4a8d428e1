/*
 * Shows the confirmation screen opened after a report is accepted; its only action is the
 * tv_submit button, which closes the screen.
 */
package com.dorrevex.videotranslation.ui.report;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class ReportSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_success);
        initial();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReportActivity already finished itself before opening this screen, so closing
                // here does not bring the report form back.
                finish();
            }
        });
    }
}
