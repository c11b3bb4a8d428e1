package com.dorrevex.videotranslation.advert;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.easyads.core.inter.EAInterstitialListener;
import com.easyads.core.inter.EasyAdInterstitial;

/**
 * Entry point of the ad service (splash, banner, native and interstitial ads). No ad network is
 * available to this build: banner and native slots stay empty, the splash hands over to the app at
 * once, and the interstitial reports that it has no ad.
 */
public class EasyADController {

    private static final String TAG = "EasyADController";

    private final Activity activity;

    public EasyADController(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param config    asset name of the ad strategy
     * @param container where the banner would be shown; it is left empty
     */
    public void loadBanner(String config, ViewGroup container) {
        Log.d(TAG, "no banner ad for " + config);
    }

    public void loadNativeExpress(String config, ViewGroup container) {
        Log.d(TAG, "no native ad for " + config);
    }

    /**
     * Without a splash ad the app continues straight away: jumpMain() is called, as after a
     * closed or failed ad.
     */
    public void loadSplash(String config, ViewGroup adContainer, ViewGroup logoContainer, boolean singleActivity, SplashCallBack callBack) {
        Log.d(TAG, "no splash ad for " + config);
        if (callBack != null) {
            callBack.jumpMain();
        }
    }

    /**
     * The caller loads it with loadOnly() and shows it from onAdSucceed.
     */
    public EasyAdInterstitial initInterstitial(String config, EAInterstitialListener listener) {
        return new EasyAdInterstitial(activity, listener);
    }

    public interface SplashCallBack {
        void jumpMain();
    }
}
