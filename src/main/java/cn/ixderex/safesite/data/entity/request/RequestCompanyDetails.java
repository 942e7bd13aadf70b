/*
 * Request naming one company by structId, set in the constructor with no setter.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 单位详情
 */
public class RequestCompanyDetails extends BaseRequestModel {

    private String structId;

    public String getStructId() {
        return structId;
    }

    public RequestCompanyDetails(String structId) {
        this.structId = structId;
    }
}
