package com.obrovio.common.iinterface;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Third-party SDKs the application registers.
 */
public interface ApplicationThirpartRegister {

    void registerWechat();

    IWXAPI getWechatApi();
}
