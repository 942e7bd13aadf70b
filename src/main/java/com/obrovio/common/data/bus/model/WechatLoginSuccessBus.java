/*
 * Event payload wrapping a WeChat SDK SendAuth response, stored and read through a getter and
 * setter.
 */
package com.obrovio.common.data.bus.model;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 微信登录成功
 */

public class WechatLoginSuccessBus {

    private SendAuth.Resp target;

    public SendAuth.Resp getTarget() {
        return target;
    }

    public void setTarget(SendAuth.Resp target) {
        this.target = target;
    }
}
