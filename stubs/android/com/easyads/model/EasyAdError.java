// Stand-in for the EasyAds SDK (not served on Maven Central): why an ad did not load.
package com.easyads.model;

public class EasyAdError {

    public final String code;
    public final String msg;

    public EasyAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "EasyAdError{code=" + code + ", msg=" + msg + "}";
    }
}
