// Stand-in for the EasyAds SDK (not served on Maven Central): native express ad events.
package com.easyads.core.nativ;

import com.easyads.core.EABaseADListener;

public interface EANativeExpressListener extends EABaseADListener {
}
