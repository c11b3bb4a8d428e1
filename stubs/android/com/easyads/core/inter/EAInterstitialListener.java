// Stand-in for the EasyAds SDK (not served on Maven Central): interstitial ad events.
package com.easyads.core.inter;

import com.easyads.core.EABaseADListener;

public interface EAInterstitialListener extends EABaseADListener {
}
