/*
 * Username and password login request, fixed at construction.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 账号密码登录
 */
public class RequestLogin extends BaseRequestModel {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Argument order is user name, then password; both are strings, so a swap compiles.
     */
    public RequestLogin(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
