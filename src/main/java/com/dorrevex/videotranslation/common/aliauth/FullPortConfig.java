/*
 * Builds the full-screen portrait style of the one-tap phone login page on top of BaseUIConfig,
 * using the inherited mAuthHelper, mActivity and mContext. configAuthPage first installs a
 * listener for the SDK's control event codes. It then replaces any custom views with a single
 * switch-to-SMS view, picks a screen orientation, and hands the SDK an AuthUIConfig with colours,
 * layout offsets, privacy links and animations.
 */
package com.dorrevex.videotranslation.common.aliauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.login.PhoneLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏竖屏样式的一键登录授权页配置
 */
public class FullPortConfig extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";
    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        //自定义授权页面控件的回调事件
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Malformed JSON falls back to an empty object, so the optBoolean and optString
                // reads below return false or an empty string instead of throwing.
                JSONObject jsonObject = null;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    // The custom toast appears only when the payload's isChecked is false;
                    // setLogBtnToastHidden(true) in the config below hides the SDK's own toast, so
                    // this is the prompt the user sees.
                    case "700002":
                        if (!jsonObject.optBoolean("isChecked")) { //判断隐私栏状态，若为未选中则Toast提示
                            Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The back button closes the page explicitly through quitLoginPage after
                    // logging.
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        mAuthHelper.quitLoginPage();
                        break;
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                        break;
                    default:
                        break;
                }
            }
        });
        // Earlier custom views and XML layouts are cleared before the switch view is added, so
        // calling configAuthPage again does not leave duplicates.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        //自定义控件--切换到短信登录
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(206))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Opens the SMS login screen with request code 1002, the code mActivity's
                        // onActivityResult receives when it closes, then quits the one-tap page so
                        // it does not stay underneath.
                        Intent intent = new Intent(mActivity, PhoneLoginActivity.class);
                        mActivity.startActivityForResult(intent, 1002);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());
        //屏幕方向
        int screenOrientation;
        //安卓8.0
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // Only API level 26 exactly takes SCREEN_ORIENTATION_BEHIND, which follows the
            // activity underneath; every other level, 27 included, locks to sensor portrait.
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }else{
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // updateScreenSize gets the same orientation that setScreenOrientation receives below,
        // keeping the two consistent.
        updateScreenSize(screenOrientation);
        // Offsets from the top: the logo spans 83 to 143 (height 60), the number row starts at
        // 168, and the 286 by 48 button spans 283 to 331. Slogan colour #00FFFFFF has zero alpha,
        // so the slogan is invisible. setSwitchAccHidden(true) leaves switch_msg as the only route
        // to SMS login, and both privacy URLs are read from PhoneApplication when this runs.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setSloganTextColor(Color.parseColor("#00FFFFFF"))
                .setPrivacyOffsetY_B(30)
                .setAppPrivacyOne("《用户协议》", PhoneApplication.getInstance().userPolicyUrl)
                .setAppPrivacyTwo("《隐私协议》",PhoneApplication.getInstance().privacyPolicy)
                .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#4C94FF"))
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setNavColor(Color.parseColor( "#ffffff"))
                .setStatusBarColor(Color.parseColor( "#ffffff"))
                .setNavReturnImgPath("icon_back_black_btn")
                .setLogoOffsetY(83)
                .setLogoImgPath("ic_launcher2")
                .setLogoWidth(60)
                .setLogoHeight(60)
                .setNumFieldOffsetY(168)
                .setNumberSizeDp(21)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(17)
                .setLogBtnOffsetY(283)
                .setLogBtnBackgroundPath("btn_blue_r25_click")
                .setLogBtnWidth(286)
                .setLogBtnHeight(48)
                //协议样式等
                .setWebViewStatusBarColor(Color.parseColor("#ffffff"))
                .setWebNavColor(Color.parseColor("#ffffff"))
                .setWebNavTextColor(Color.parseColor("#222222"))
                .setWebNavTextSizeDp(18)
                .setWebNavReturnImgPath("icon_back_black_btn")
                .setLightColor(false)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setProtocolShakePath("protocol_shake")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
