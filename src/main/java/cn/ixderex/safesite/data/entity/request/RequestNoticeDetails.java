/*
 * Request naming one notice by noticeId, fixed in the constructor.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 公告详情
 */
public class RequestNoticeDetails extends BaseRequestModel {

    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }

    public RequestNoticeDetails(String noticeId) {
        this.noticeId = noticeId;
    }
}
