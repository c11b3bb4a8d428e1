// Stand-in for the Aliyun number-auth SDK (not served on Maven Central): the SDK's logger switch;
// there is no SDK log to write.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
