/*
 * Request naming the project whose cameras are wanted; projectId is fixed at construction.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 工程监控点
 */
public class RequestCamera extends BaseRequestModel {

    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public RequestCamera(String projectId) {
        this.projectId = projectId;
    }
}
