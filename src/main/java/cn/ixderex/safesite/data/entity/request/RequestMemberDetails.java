/*
 * Request naming one user by userId, fixed in the constructor.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 用户详情
 */
public class RequestMemberDetails extends BaseRequestModel {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public RequestMemberDetails(String userId) {
        this.userId = userId;
    }
}
