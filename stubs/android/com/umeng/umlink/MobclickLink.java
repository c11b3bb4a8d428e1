// Stand-in for Umeng U-Link (not served on Maven Central): there is no link service, so no install
// parameters are ever found, and a link's parameters are the ones its own query string carries.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null || !uri.isHierarchical() || uri.getQuery() == null) {
            listener.onError("no link parameters");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        listener.onLink(uri.getPath(), params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onError("umlink unavailable");
    }
}
