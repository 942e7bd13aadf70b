/*
 * Event payload carrying a scanned number string through a plain getter and setter.
 */
package com.obrovio.common.data.bus.model;

/**
 * 快递单号扫码结果回调
 */

public class ExpressNumberScanResultBus {

    String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
