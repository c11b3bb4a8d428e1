// Stand-in for the EasyAds SDK (not served on Maven Central): interstitial ad events.
package com.easyads.core.inter;

import com.easyads.model.EasyAdError;

public interface EAInterstitialListener {

    void onAdSucceed();

    void onAdFailed(EasyAdError error);

    void onAdClicked();

    void onAdExposure();

    void onAdClose();
}
