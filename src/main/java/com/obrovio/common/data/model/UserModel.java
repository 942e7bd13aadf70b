package com.obrovio.common.data.model;

import java.util.List;

/**
 * The logged-in user as the server sends it. An empty token with a thirdToken means a WeChat
 * identity not yet bound to an account.
 */
public class UserModel {

    private String userId;
    private String token;
    private String thirdToken;
    private String name;
    private String logo;
    private String email;
    private String mobile;
    private List<RoleModel> roles;
    private ThirdBindStatus thirdBindStatus;
    private List<String> modules;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<RoleModel> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleModel> roles) {
        this.roles = roles;
    }

    public ThirdBindStatus getThirdBindStatus() {
        return thirdBindStatus;
    }

    public void setThirdBindStatus(ThirdBindStatus thirdBindStatus) {
        this.thirdBindStatus = thirdBindStatus;
    }

    public List<String> getModules() {
        return modules;
    }

    public void setModules(List<String> modules) {
        this.modules = modules;
    }

    public static class RoleModel {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Which third-party accounts are bound.
     */
    public static class ThirdBindStatus {

        private boolean weixin;

        public boolean isWeixin() {
            return weixin;
        }

        public void setWeixin(boolean weixin) {
            this.weixin = weixin;
        }
    }
}
