// Stand-in for the EasyAds SDK (not served on Maven Central): no ad network is reachable, so the
// interstitial never loads: loadOnly() reports onAdFailed (no fill) at once and show() has nothing
// to show.
package com.easyads.core.inter;

import android.app.Activity;

import com.easyads.model.EasyAdError;

public class EasyAdInterstitial {

    private final EAInterstitialListener listener;

    public EasyAdInterstitial(Activity activity, EAInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadOnly() {
        if (listener != null) {
            listener.onAdFailed(new EasyAdError("no_fill", "no ad available"));
        }
    }

    public void show() {
    }
}
