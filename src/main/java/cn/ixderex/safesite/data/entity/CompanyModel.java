package cn.ixderex.safesite.data.entity;

/**
 * 单位（企业信息列表项）
 */
public class CompanyModel {

    private String structId;
    private String name;
    private String structType;
    private String address;

    public String getStructId() {
        return structId;
    }

    public void setStructId(String structId) {
        this.structId = structId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStructType() {
        return structType;
    }

    public void setStructType(String structType) {
        this.structType = structType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
