// Stand-in for the EasyAds SDK (not served on Maven Central): splash ad events.
package com.easyads.core.splash;

import com.easyads.core.EABaseADListener;

public interface EASplashListener extends EABaseADListener {
}
