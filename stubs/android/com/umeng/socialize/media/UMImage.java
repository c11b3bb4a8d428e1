// Stand-in for Umeng social (not served on Maven Central): an image from a resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
