/*
 * HttpResult with a flag telling whether the result came from the network; the flag starts true
 * until set otherwise.
 */
package com.obrovio.common.data.net;

public class RequestResult<E> extends HttpResult<E> {

    private boolean isFromNet = true;

    public boolean isFromNet() {
        return isFromNet;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }

}
