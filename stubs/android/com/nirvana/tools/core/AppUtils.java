// Stand-in for the Aliyun number-auth SDK's nirvana core tools (not served on Maven Central): the
// device name, maker and model.
package com.nirvana.tools.core;

import android.os.Build;

public class AppUtils {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
