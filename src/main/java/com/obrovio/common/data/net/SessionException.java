/*
 * ResultException for an expired session, always created with code -1 and the given message.
 */
package com.obrovio.common.data.net;

public class SessionException extends ResultException {

    public SessionException(String error_msg) {
        super(-1, error_msg);
    }

}
