// Stand-in for the EasyAds SDK (not served on Maven Central): no ad network is reachable, so every
// load ends at once in onAdFailed (no fill) and nothing is shown.
package com.easyads.core;

import com.easyads.model.EasyAdError;

public abstract class EasyAdBase {

    private final EABaseADListener listener;

    protected EasyAdBase(EABaseADListener listener) {
        this.listener = listener;
    }

    /** The strategy JSON naming the ad networks; there is none to ask. */
    public void setData(String json) {
    }

    protected void reportNoFill() {
        if (listener != null) {
            listener.onAdFailed(new EasyAdError("no_fill", "no ad available"));
        }
    }
}
