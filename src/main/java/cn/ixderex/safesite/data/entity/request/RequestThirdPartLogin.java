/*
 * Login request holding one authorisation code, fixed in the constructor.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 微信登录（授权 code）
 */
public class RequestThirdPartLogin extends BaseRequestModel {

    private String code;

    public String getCode() {
        return code;
    }

    public RequestThirdPartLogin(String code) {
        this.code = code;
    }
}
