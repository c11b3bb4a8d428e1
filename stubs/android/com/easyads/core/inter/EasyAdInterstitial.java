// Stand-in for the EasyAds SDK (not served on Maven Central): an interstitial that never loads;
// loadOnly() reports onAdFailed and show() has nothing to show.
package com.easyads.core.inter;

import android.app.Activity;

import com.easyads.core.EasyAdBase;

public class EasyAdInterstitial extends EasyAdBase {

    public EasyAdInterstitial(Activity activity, EAInterstitialListener listener) {
        super(listener);
    }

    public void loadOnly() {
        reportNoFill();
    }

    public void show() {
    }
}
