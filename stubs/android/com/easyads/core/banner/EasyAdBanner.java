// Stand-in for the EasyAds SDK (not served on Maven Central): a banner that never loads; the
// container stays empty and loadAndShow() reports onAdFailed.
package com.easyads.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.easyads.core.EasyAdBase;

public class EasyAdBanner extends EasyAdBase {

    public EasyAdBanner(Activity activity, ViewGroup adContainer, EABannerListener listener) {
        super(listener);
    }

    public void loadAndShow() {
        reportNoFill();
    }
}
