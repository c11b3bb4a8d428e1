package com.dorrevex.videotranslation.common.aliauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page styles: holds the activity and the auth helper, and offers the
 * "other login" view and the screen size (dp) for the chosen orientation.
 */
public abstract class BaseUIConfig {

    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    public int mScreenWidthDp;
    public int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * Sets up the auth page (listeners, extra views and its look).
     */
    public abstract void configAuthPage();

    /**
     * A centred text link, marginTopDp below the top of the page, that leads to the SMS code login.
     */
    protected View initSwitchView(int marginTopDp) {
        TextView switchTV = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(0, DensityUtil.dip2px(mActivity, marginTopDp), 0, 0);
        switchTV.setText("切换到验证码登录");
        switchTV.setTextColor(Color.parseColor("#333333"));
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        switchTV.setGravity(Gravity.CENTER);
        switchTV.setLayoutParams(params);
        return switchTV;
    }

    /**
     * Screen width and height in dp, swapped as needed for a landscape or portrait page.
     */
    protected void updateScreenSize(int screenOrientation) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int widthDp = (int) (dm.widthPixels / dm.density);
        int heightDp = (int) (dm.heightPixels / dm.density);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            screenOrientation = mActivity.getRequestedOrientation();
        }
        boolean landscape = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        boolean portrait = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        if (landscape) {
            mScreenWidthDp = Math.max(widthDp, heightDp);
            mScreenHeightDp = Math.min(widthDp, heightDp);
        } else if (portrait) {
            mScreenWidthDp = Math.min(widthDp, heightDp);
            mScreenHeightDp = Math.max(widthDp, heightDp);
        } else {
            // Any other mode keeps the current display.
            mScreenWidthDp = widthDp;
            mScreenHeightDp = heightDp;
        }
    }

    public void onResume() {
    }
}
