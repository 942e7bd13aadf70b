package com.obrovio.common.data.bus.model;

/**
 * 微信支付成功
 */

public class WXPaySuccessBus {


}
