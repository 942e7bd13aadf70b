/*
 * Request with user name, password and third-party token, all fixed at construction.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 绑定账号（thirdToken 为空时只登录）
 */
public class RequestBindUser extends BaseRequestModel {

    private String userName;
    private String password;
    private String thirdToken;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    /**
     * All three are plain strings passed through unchecked; thirdToken may be null, and it is
     * stored as given.
     */
    public RequestBindUser(String userName, String password, String thirdToken) {
        this.userName = userName;
        this.password = password;
        this.thirdToken = thirdToken;
    }
}
