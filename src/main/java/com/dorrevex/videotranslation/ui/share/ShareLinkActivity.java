/*
 * Shows the URL passed in the "fileurl" extra and copies that same URL to the clipboard when the
 * submit button is tapped.
 */
package com.dorrevex.videotranslation.ui.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.ui.BaseActivity;

/**
 * 链接导出
 **/
public class ShareLinkActivity extends BaseActivity {


    private TextView tv_submit;
    private TextView tv_link;
    String fileurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);
        initial();
    }

    @Override
    public void initView() {
        setTitle("复制链接");
        // Read once here. The click listener copies this field, not the text currently shown in
        // tv_link.
        fileurl = getIntent().getStringExtra("fileurl");

        tv_link = findViewById(R.id.tv_link);
        tv_submit = findViewById(R.id.tv_submit);
        tv_link.setText(fileurl);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activity is the Activity reference inherited from BaseActivity, passed as the
                // context for the copy.
                StringUtils.copyText(activity, fileurl);
            }
        });
    }
}
