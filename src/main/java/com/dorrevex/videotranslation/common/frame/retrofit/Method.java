/*
 * Holds the request path string used for account registration.
 */
package com.dorrevex.videotranslation.common.frame.retrofit;

public class Method {
    public static String accountRegister = "/chatApi/appUser/accountRegister";
}
