// Stand-in for ConvenientBanner (not served on Maven Central): a tap on the page at position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
