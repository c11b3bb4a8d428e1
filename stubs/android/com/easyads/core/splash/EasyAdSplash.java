// Stand-in for the EasyAds SDK (not served on Maven Central): a splash ad that never loads;
// loadAndShow() reports onAdFailed, so the app goes on to its next screen.
package com.easyads.core.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.easyads.core.EasyAdBase;

public class EasyAdSplash extends EasyAdBase {

    public EasyAdSplash(Activity activity, ViewGroup adContainer, ViewGroup logoContainer, EASplashListener listener) {
        super(listener);
    }

    public void setShowInSingleActivity(boolean singleActivity) {
    }

    public void loadAndShow() {
        reportNoFill();
    }
}
