// Stand-in for ConvenientBanner (not served on Maven Central): makes the holder for each page
// inflated from getLayoutId().
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
