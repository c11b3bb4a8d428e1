// Stand-in for the EasyAds SDK (not served on Maven Central): banner ad events.
package com.easyads.core.banner;

import com.easyads.core.EABaseADListener;

public interface EABannerListener extends EABaseADListener {
}
