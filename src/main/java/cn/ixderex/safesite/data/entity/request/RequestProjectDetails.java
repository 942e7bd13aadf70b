/*
 * Request naming one project by projectId, fixed in the constructor.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 工程详情
 */
public class RequestProjectDetails extends BaseRequestModel {

    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public RequestProjectDetails(String projectId) {
        this.projectId = projectId;
    }
}
