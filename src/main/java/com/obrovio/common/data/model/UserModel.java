/*
 * Plain data holder for the user record: private fields with getters, where only the token can be
 * written, plus nested holders for role names and the WeChat binding flag.
 */
package com.obrovio.common.data.model;

import java.util.List;

/**
 * The logged-in user as the server sends it. An empty token with a thirdToken means a WeChat
 * identity not yet bound to an account.
 */
public class UserModel {

    private String userId;
    /**
     * The only field with a setter, so the token can be replaced while every other field stays as
     * received.
     */
    private String token;
    private String thirdToken;
    private String name;
    private String logo;
    private String email;
    private String mobile;
    /**
     * Stays null, not empty, when never set, and so does modules; BaseUtils.isEmptyArray covers
     * both cases for callers.
     */
    private List<RoleModel> roles;
    private ThirdBindStatus thirdBindStatus;
    private List<String> modules;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public List<RoleModel> getRoles() {
        return roles;
    }

    public ThirdBindStatus getThirdBindStatus() {
        return thirdBindStatus;
    }

    public List<String> getModules() {
        return modules;
    }

    public static class RoleModel {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Which third-party accounts are bound.
     */
    public static class ThirdBindStatus {

        /**
         * False unless set, since a boolean field starts as false.
         */
        private boolean weixin;

        public boolean isWeixin() {
            return weixin;
        }
    }
}
