/*
 * Lists four categories of collected personal data, and each tap opens the detail screen for one
 * category. The onClick handler is attached to four ids through an annotation, and the handler
 * passes an int type from 0 to 3 plus a label to PrivacyCollectionInfoActivity, which uses them to
 * pick and title its list.
 */
package com.dorrevex.videotranslation.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class PrivacyCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_collection);
        // Sets the title by calling initView directly.
        initView();
    }

    @Override
    public void initView() {
        setTitle("个人信息收集清单");
    }

    @Override
    @OnClick({R.id.tv_ystk, R.id.tv_syjl, R.id.tv_sbnrdq, R.id.tv_sbsxxx})
    public void onClick(View v) {
        // An id that is not listed matches no case and does nothing. For example, tapping tv_syjl
        // sends type 1, so the detail screen asks for getListByType(1, 0).
        switch (v.getId()) {
            case R.id.tv_ystk:
                Intent intent_main = new Intent(activity, PrivacyCollectionInfoActivity.class);
                // The type is put as an int, matching the getIntExtra read in
                // PrivacyCollectionInfoActivity, where a missing value falls back to 0.
                intent_main.putExtra("type", 0);
                // This label becomes the detail screen's tv_info heading.
                intent_main.putExtra("info", "用户基本信息");
                startActivity(intent_main);
                break;
            case R.id.tv_syjl:
                Intent intent_main2 = new Intent(activity, PrivacyCollectionInfoActivity.class);
                intent_main2.putExtra("type", 1);
                intent_main2.putExtra("info", "使用记录");
                startActivity(intent_main2);
                break;
            case R.id.tv_sbnrdq:
                Intent intent_main3 = new Intent(activity, PrivacyCollectionInfoActivity.class);
                intent_main3.putExtra("type", 2);
                intent_main3.putExtra("info", "设备内容读取");
                startActivity(intent_main3);
                break;
            case R.id.tv_sbsxxx:
                Intent intent_main4 = new Intent(activity, PrivacyCollectionInfoActivity.class);
                intent_main4.putExtra("type", 3);
                intent_main4.putExtra("info", "设备信息");
                startActivity(intent_main4);
                break;
        }
    }
}
