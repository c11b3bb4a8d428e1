// Stand-in for Umeng U-Link (not served on Maven Central): there is no link service, so neither a
// link nor install parameters are ever found; both calls answer onError at once.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

public class MobclickLink {

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        listener.onError("umlink unavailable");
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onError("umlink unavailable");
    }
}
