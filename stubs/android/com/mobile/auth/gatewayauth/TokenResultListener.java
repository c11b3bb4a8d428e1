// Stand-in for the Aliyun number-auth SDK (not served on Maven Central): the token callback; both
// methods receive a TokenRet JSON string.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
