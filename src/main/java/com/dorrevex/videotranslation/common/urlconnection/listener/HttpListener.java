/*
 * Callback that receives either a JSON string on success or an int code and error text on failure.
 */
package com.dorrevex.videotranslation.common.urlconnection.listener;

public interface HttpListener {
    void sucess(String json);

    void fail(int code, String error);
}
