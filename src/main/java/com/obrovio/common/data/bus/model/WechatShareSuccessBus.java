/*
 * Event payload wrapping a WeChat SDK SendMessageToWX response for a successful share, held
 * through a getter and setter.
 */
package com.obrovio.common.data.bus.model;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信分享成功
 */

public class WechatShareSuccessBus {

    private SendMessageToWX.Resp target;

    public SendMessageToWX.Resp getTarget() {
        return target;
    }

    public void setTarget(SendMessageToWX.Resp target) {
        this.target = target;
    }
}
