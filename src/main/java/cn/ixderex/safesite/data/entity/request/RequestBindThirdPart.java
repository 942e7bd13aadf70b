/*
 * Request holding one code, fixed in the constructor and read only through getCode.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 绑定微信（授权 code）
 */
public class RequestBindThirdPart extends BaseRequestModel {

    private String code;

    public String getCode() {
        return code;
    }

    public RequestBindThirdPart(String code) {
        this.code = code;
    }
}
