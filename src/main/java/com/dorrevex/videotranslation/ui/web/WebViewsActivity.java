package com.dorrevex.videotranslation.ui.web;

import android.text.TextUtils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.http.SettingHttp;

/**
 * Agreements and filings. Shows the "url" extra, or without one the policy of the "type" extra
 * ("0" user agreement, "1" privacy policy, "2" third-party SDK list) as returned by /api/rule.
 */
public class WebViewsActivity extends WebActivity {

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            load(url);
        } else {
            initRequest();
        }
    }

    @Override
    public void initRequest() {
        requestLoading();
        addHttp(SettingHttp.get().agreement(getIntent().getStringExtra("type"), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String policyUrl) {
                if (TextUtils.isEmpty(policyUrl)) {
                    requestFail(getString(R.string.netexc));
                } else {
                    load(policyUrl);
                }
            }

            @Override
            public void onFailure(String error) {
                requestFail(error);
            }
        }));
    }
}
