package com.obrovio.common.data.net;

import java.io.IOException;

/**
 * A request the server refused, with its message.
 */
public class ResultException extends IOException {

    public ResultException(int code, String msg) {
        super(msg);
    }
}
