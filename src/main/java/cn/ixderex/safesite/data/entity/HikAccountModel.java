/*
 * Read-only video platform login: base url, user name and password, all as plain strings.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 视频平台账号（监控巡检登录用）
 */
public class HikAccountModel {

    private String url;
    private String userName;
    private String password;

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
