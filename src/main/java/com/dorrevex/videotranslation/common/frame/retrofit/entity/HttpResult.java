package com.dorrevex.videotranslation.common.frame.retrofit.entity;

import com.dorrevex.videotranslation.db.bean.AdTypeEntity;

/**
 * The server's reply envelope: {code, msg, data, count, param}. json is the raw reply text, set by
 * HttpUtils before a success is handed on; it is never read from or written to JSON.
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;
    private int count;
    private AdTypeEntity param;
    private transient String json;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public AdTypeEntity getParam() {
        return param;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
