/*
 * Generic response envelope: code and msg describe the outcome, and result carries the payload
 * typed by T.
 */
package com.obrovio.common.data.net;

/**
 * Server answer envelope: {"code":0,"msg":"...","result":...}.
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
