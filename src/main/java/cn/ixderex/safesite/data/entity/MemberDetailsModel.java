/*
 * Read-only profile of one user. Unlike MemberModel it adds department and role names but carries
 * no id.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 用户详情
 */
public class MemberDetailsModel {

    private String logo;
    private String name;
    /**
     * sex and identityNumber are free strings, passed through unchecked.
     */
    private String sex;
    private String identityNumber;
    private String mobile;
    private String depName;
    private String roleName;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDepName() {
        return depName;
    }

    public String getRoleName() {
        return roleName;
    }
}
