// Stand-in for the Aliyun number-auth SDK (not served on Maven Central): a click on a view the app
// adds to the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
