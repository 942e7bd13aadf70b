package com.obrovio.common.data.net;

import java.io.IOException;

/**
 * A request the server refused: its code and message.
 */
public class ResultException extends IOException {

    private int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
