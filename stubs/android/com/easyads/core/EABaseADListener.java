// Stand-in for the EasyAds SDK (not served on Maven Central): the events every ad type reports.
package com.easyads.core;

import com.easyads.model.EasyAdError;

public interface EABaseADListener {

    void onAdSucceed();

    void onAdFailed(EasyAdError error);

    void onAdClicked();

    void onAdExposure();

    void onAdClose();
}
