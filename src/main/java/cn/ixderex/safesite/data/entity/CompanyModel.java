/*
 * Read-only company row with struct id, name and structType; it has no setters and no constructor
 * arguments.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 单位（企业信息列表项）
 */
public class CompanyModel {

    private String structId;
    private String name;
    private String structType;

    public String getStructId() {
        return structId;
    }

    public String getName() {
        return name;
    }

    public String getStructType() {
        return structType;
    }
}
