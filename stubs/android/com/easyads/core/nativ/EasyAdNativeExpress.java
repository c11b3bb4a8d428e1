// Stand-in for the EasyAds SDK (not served on Maven Central): a native express ad that never
// loads; the container stays empty and loadAndShow() reports onAdFailed.
package com.easyads.core.nativ;

import android.app.Activity;
import android.view.ViewGroup;

import com.easyads.core.EasyAdBase;

public class EasyAdNativeExpress extends EasyAdBase {

    public EasyAdNativeExpress(Activity activity, EANativeExpressListener listener) {
        super(listener);
    }

    public void setAdContainer(ViewGroup adContainer) {
    }

    public void loadAndShow() {
        reportNoFill();
    }
}
