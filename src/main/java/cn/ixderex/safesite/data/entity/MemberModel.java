/*
 * Read-only user row that carries the id MemberDetailsModel lacks, plus logo, name, sex, mobile
 * and identity number.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 用户列表项
 */
public class MemberModel {

    private String id;
    private String logo;
    private String name;
    private String sex;
    private String mobile;
    private String identityNumber;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }
}
